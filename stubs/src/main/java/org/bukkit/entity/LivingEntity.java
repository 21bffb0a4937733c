// Stand-in for Bukkit's LivingEntity: an entity that can die.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
