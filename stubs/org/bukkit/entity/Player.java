// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;

public class Player extends Entity {
    private final Inventory inventory;

    public Player(String name, List<String> tags, Location location) {
        super(name, tags, location);
        inventory = new Inventory(tags.contains("armour") ? Material.IRON_HELMET : null, null, null, null);
    }

    public Inventory getInventory() { return inventory; }
    public String getDisplayName() { return getName(); }

    /**
     * Slots hold a Material here, whereas Bukkit's getHelmet returns an ItemStack.
     */
    public record Inventory(Material getHelmet, Material getChestplate, Material getLeggings, Material getBoots) {
    }
}
