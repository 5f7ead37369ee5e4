// Bukkit API stand-in.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_HURT
}
