// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Fixed at creation here; Bukkit lets handlers call setCancelled and setDamage.
 */
public record EntityDamageEvent(Entity getEntity, DamageCause getCause, double getDamage, boolean isCancelled) {

    public enum DamageCause {
        ENTITY_ATTACK, FALL, CONTACT, FIRE, FIRE_TICK, DROWNING, SUFFOCATION
    }
}
