// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    REDSTONE_BLOCK, IRON_HELMET
}
