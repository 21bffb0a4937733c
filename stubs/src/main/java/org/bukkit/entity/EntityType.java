// Stand-in for Bukkit's EntityType: the types that loot.yml and the stand-in server use, with their names.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE("Zombie"), SKELETON("Skeleton"), CREEPER("Creeper"), PLAYER("Player");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
