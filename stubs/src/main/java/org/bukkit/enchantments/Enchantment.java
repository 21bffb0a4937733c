// Stand-in for Bukkit's Enchantment: a few enchantments, by id.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL(0), DAMAGE_ALL(16), DURABILITY(34);

    private final int id;

    Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The enchantment with this id, or null. */
    public static Enchantment getById(int id) {
        for (Enchantment enchantment : values()) {
            if (enchantment.id == id) {
                return enchantment;
            }
        }
        return null;
    }
}
