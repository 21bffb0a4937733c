// Stand-in for Bukkit's Material: the item types that the plug-in, loot.yml and the tests name, by id.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), ARROW(262), DIAMOND(264), DIAMOND_SWORD(276), LEATHER_HELMET(298),
    LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), ROTTEN_FLESH(367), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The type with this id, or null. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
