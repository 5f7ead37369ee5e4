// Stand-in for the Minecraft server, with its console (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
    private static Bukkit server;
    private final Map<String, CommandSender> senders = new HashMap<>(Map.of("console", new CommandSender("console", List.of("op"))));
    private final List<Listener> listeners = new ArrayList<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(start()::console);
    }

    // Enables the plug-in class that plugin.yml names
    public static Bukkit start() throws Exception {
        server = new Bukkit();
        String main = new FileConfiguration(() -> Bukkit.class.getResourceAsStream("/plugin.yml"), null).getString("main");
        server.plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        server.plugin.onEnable();
        return server;
    }

    public static Bukkit getServer() { return server; }
    public Bukkit getPluginManager() { return this; }

    /**
     * The plugin argument is ignored here, unlike Bukkit, which ties the listener to that plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    // Hands the event to every @EventHandler method whose parameter takes it
    void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in reflection order here, not sorted by priority as Bukkit does.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    // Runs one console line, printing what it plays or sends, or its error
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "spawn" -> {
                    List<String> tags = List.of(words).subList(5, words.length);
                    Location location = new Location(new World("world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    senders.put(words[1], tags.contains("player") ? new Player(words[1], tags, location) : new Entity(words[1], tags, location));
                }
                case "damage" -> callEvent(new EntityDamageEvent((Entity) senders.get(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2]), Double.parseDouble(words[3]), words.length > 4));
                case "death" -> callEvent(new PlayerDeathEvent((Player) senders.get(words[1])));
                default -> {
                    if (plugin.getDescription().get("commands." + words[1].toLowerCase()) != null) {
                        plugin.onCommand(senders.get(words[0]), new Command(words[1].toLowerCase()), words[1], Arrays.copyOfRange(words, 2, words.length));
                    } else {
                        System.out.println("Unknown command: " + words[1]);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
        }
    }
}
