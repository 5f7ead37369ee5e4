// Bukkit API stand-in.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
    private final String name;
    protected final List<String> tags;

    public CommandSender(String name, List<String> tags) {
        this.name = name;
        this.tags = tags;
    }

    public String getName() { return name; }

    public void sendMessage(String message) {
        System.out.println("to " + name + ": " + message);
    }

    /**
     * An op tag grants every permission here, even ones Bukkit defaults to false.
     */
    public boolean hasPermission(String permission) {
        return tags.contains("op") || tags.contains(permission);
    }
}
