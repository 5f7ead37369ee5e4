// Bukkit API stand-in.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ) {

    @Override
    public String toString() {
        // Gives only the coordinates, unlike Bukkit, whose text also names world, pitch and yaw.
        return getX + " " + getY + " " + getZ;
    }
}
