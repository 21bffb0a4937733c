// Stand-in for Bukkit's ItemMeta: an item's display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
