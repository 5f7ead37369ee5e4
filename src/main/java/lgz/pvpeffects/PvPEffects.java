/*
 * Adds combat feedback as a Bukkit plugin: a configurable sound when an armoured player takes
 * damage, a block-break effect as blood where damage lands, and a chat message with a player's
 * coordinates when they die. Message strings and sound settings are cached in fields and re-read
 * by the reload subcommand, while enable flags and ignore rules are read from the config on each
 * event. onEnable prepares the config and registers this same object as the listener, so both
 * damage handlers run separately for every damage event.
 */
package lgz.pvpeffects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPEffects extends JavaPlugin implements Listener {
    
    // Messages
    
    String noPermission = getConfig().getString("messages.noPermission");
    String usage = getConfig().getString("messages.usage");
    String reloadingConfig = getConfig().getString("messages.reloadingConfig");
    String reloadConfigSuccess = getConfig().getString("messages.reloadConfigSuccess");
    
    // HitSound

    String soundId = getConfig().getString("sound.id");
    /**
     * getDouble returns a double, narrowed to float because playSound takes float volume and
     * pitch.
     */
    float soundVolume = (float) getConfig().getDouble("sound.volume");
    float soundPitch = (float) getConfig().getDouble("sound.pitch");

    // Enabling plugin
    
    public void onEnable() {
        getLogger().info("Developed by ExampleDev, plugin page is on SpigotMC.org.");
        getLogger().info("Loading config...");
        // copyDefaults lets keys from the bundled default config show through getConfig() when the
        // saved file lacks them; saveDefaultConfig writes the bundled file only when none exists
        // on disk.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // Any value other than the expected one logs the warning block, but loading still
        // continues.
        if (getConfig().getDouble("version") != 1.4) {
            getLogger().severe(" ");
            getLogger().severe("--------------------------------");
            getLogger().severe("Please update your config to version 1.4!");
            getLogger().severe("Failing to do so may cause errors.");
            getLogger().severe("--------------------------------");
            getLogger().severe(" ");
        }
        getLogger().info("Registering events...");
        // One instance acts as both plugin and listener, so damageSound, damageBlood and onDeath
        // are all registered by this call.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("Loaded succesfully!");
    }

    // HitSound 

    @SuppressWarnings("deprecation")
    public void makeSound(Player p) {
        // Checks go in order: global switch, permission, then whether any of the four armour slots
        // holds an item, so an unarmoured player hears nothing.
        if (!getConfig().getBoolean("sound.enabled")) return;
        if (!p.hasPermission("pvpeffects.hitsound")) return;
        if (p.getInventory().getHelmet() != null ||
        p.getInventory().getChestplate() != null ||
        p.getInventory().getLeggings() != null ||
        p.getInventory().getBoots() != null) {
            // Sound.valueOf needs soundId to match an enum constant name exactly; an unmatched
            // name throws IllegalArgumentException.
            p.getWorld().playSound(p.getLocation(), Sound.valueOf(soundId), soundVolume, soundPitch);
        }       
    }
    
    // Blood
    
    @SuppressWarnings("deprecation")
    public void makeBlood(Location l, boolean show) {
        // Callers pass false to suppress blood for an ignored cause; the global blood.enabled
        // switch is checked after that.
        if (!show) return;
        if (!getConfig().getBoolean("blood.enabled")) return;
        // STEP_SOUND with a block material shows that block's break particles and sound, so
        // redstone block fragments appear as blood.
        l.getWorld().playEffect(l, Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
    }
    
    // HitSound Event
    
    @EventHandler
    public void damageSound(EntityDamageEvent e) {
        // Each damage handler checks cancellation on its own, so a damage event cancelled before
        // these handlers run gets neither sound nor blood.
        if (e.isCancelled()) return;
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            makeSound(p);
        }
    }
    
    // Blood Event
    
    @EventHandler
    public void damageBlood(EntityDamageEvent e) {
        if (e.isCancelled()) return;
        Entity en = e.getEntity();
        // The first matching branch wins: fire, contact, drowning and suffocation can each be
        // ignored by a config flag, then entities with "NPC" metadata. A fire hit with
        // blood.ignore.sunlight false falls through to the later tests and, if none match, reaches
        // the else branch.
        if ((e.getCause() == EntityDamageEvent.DamageCause.FIRE || e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) && getConfig().getBoolean("blood.ignore.sunlight")) {
            // Passing false makes makeBlood return at once, so this has the same effect as the
            // plain returns below.
            makeBlood(en.getLocation(), false);
        } else if (e.getCause() == EntityDamageEvent.DamageCause.CONTACT && getConfig().getBoolean("blood.ignore.contact")) {
            makeBlood(en.getLocation(), false);
        } else if (e.getCause().equals(EntityDamageEvent.DamageCause.DROWNING) && getConfig().getBoolean("blood.ignore.drowning")) {
            return;
        } else if (e.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION) && getConfig().getBoolean("blood.ignore.suffocation")) {
            return;
        } else if (en.hasMetadata("NPC") && getConfig().getBoolean("blood.ignore.citizensNPCs")) {
            return;
        } else {
            // Players also need pvpeffects.blood, while other entities need only nonzero damage;
            // the two instanceof tests are opposite, so exactly one block runs.
            if (en instanceof Player) {
                // Zero-damage hits, such as blocked ones, show no blood.
                if (e.getDamage() == 0) return;
                Player p = (Player) en;
                if (!p.hasPermission("pvpeffects.blood")) return;
                makeBlood(p.getLocation(), true);
            } 
            if (!(en instanceof Player)) {
                if (e.getDamage() == 0) return;
                makeBlood(en.getLocation(), true);
            }
        }
    }
    
    // Coordinates Message
    
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if (!getConfig().getBoolean("coordinates.enabled")) return;
        if (e.getEntity() instanceof Player) {
            Player p = e.getEntity();
            if (!p.hasPermission("pvpeffects.coordinates")) return;
            // Coordinates are cast to int, which truncates toward zero: an X of -12.7 prints as
            // -12. color runs last, so & codes in the template and in the inserted names are all
            // translated.
            p.sendMessage(color(getConfig().getString("messages.coordinates")
            .replaceAll("%coordinates%", "X: " + (int) p.getLocation().getX() + ", Y: " + (int) p.getLocation().getY() + ", Z: " + (int) p.getLocation().getZ())
            .replaceAll("%username%", p.getName())
            .replace("%displayname%", p.getDisplayName())
            .replaceAll("%world%", p.getWorld().getName())));
        }
    }

    // Command

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returns false only for other command names; every /pvpeffects input is handled here and
        // returns true.
        if (cmd.getName().equalsIgnoreCase("pvpeffects")) {
            if (args.length == 0) {
                sender.sendMessage(color("&8&m          &6&l PvPEffects &fv" + getDescription().getVersion() + "&8 &m          &r"));
                sender.sendMessage(color(""));
                sender.sendMessage(color("&8 - &6/" + label + " [reload]&f View plugin info or reload the config."));
                sender.sendMessage(color(""));
                sender.sendMessage(color("&f   Developer: &6ExampleDev"));
                sender.sendMessage(color("&f   Thanks for using the plugin!"));
                sender.sendMessage(color("&8&m                                           "));
                return true;
            } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("pvpeffects.reload")) {
                    sender.sendMessage(color(noPermission));
                    return true;
                }
                sender.sendMessage(color(reloadingConfig));
                // reloadConfig swaps what getConfig() returns, but the cached fields keep their
                // old values until reassigned below; per-event flags need no refresh.
                reloadConfig();
                // Refresh the cached values from the reloaded config
                noPermission = getConfig().getString("messages.noPermission");
                usage = getConfig().getString("messages.usage");
                reloadingConfig = getConfig().getString("messages.reloadingConfig");
                reloadConfigSuccess = getConfig().getString("messages.reloadConfigSuccess");
                soundId = getConfig().getString("sound.id");
                soundVolume = (float) getConfig().getDouble("sound.volume");
                soundPitch = (float) getConfig().getDouble("sound.pitch");
                sender.sendMessage(color(reloadConfigSuccess));
                return true;
            }
            // Any other argument pattern, such as two arguments or an unknown subcommand, gets the
            // usage message with %command% replaced by the label typed.
            sender.sendMessage(color(usage).replaceAll("%command%", label));
            return true;
        }
        return false;
    }
    
    /**
     * Converts &-prefixed colour codes to section-sign codes; an & before a character that is not
     * a colour or format code is left unchanged.
     */
    public String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
    
}
