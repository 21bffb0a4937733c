// Stand-in for Bukkit's Entity: something in the world, of a type.
package org.bukkit.entity;

public interface Entity {
    EntityType getType();
}
