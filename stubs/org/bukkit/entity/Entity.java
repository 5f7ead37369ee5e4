// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    private final Location location;

    public Entity(String name, List<String> tags, Location location) {
        super(name, tags);
        this.location = location;
    }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    /**
     * Reads the spawn tags here, not values stored with setMetadata as Bukkit does.
     */
    public boolean hasMetadata(String key) { return tags.contains(key); }
}
