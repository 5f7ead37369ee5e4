// Bukkit API stand-in.
package org.bukkit;

public record World(String getName) {

    /**
     * Only prints the call; Bukkit plays the sound to nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " " + volume + " " + pitch + " at " + location);
    }

    public void playEffect(Location location, Effect effect, Object data) {
        System.out.println("effect " + effect + " " + data + " at " + location);
    }
}
