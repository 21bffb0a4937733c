// Stand-in for Bukkit's PlayerInventory: 36 slots and four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private ItemStack helmet, chestplate, leggings, boots;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack item) {
        helmet = item;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack item) {
        chestplate = item;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public void setLeggings(ItemStack item) {
        leggings = item;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack item) {
        boots = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    /** Empties every slot, the armour too. */
    public void clear() {
        Arrays.fill(contents, null);
        helmet = chestplate = leggings = boots = null;
    }

    /** Puts each item in the first empty slot; those that find none are handed back by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            left.put(i, items[i]);
            // Only empty or air slots are filled, one whole stack to a slot, where Bukkit first
            // tops up partial stacks of a similar item to the maximum stack size.
            for (int slot = 0; slot < contents.length && left.containsKey(i); slot++) {
                if (contents[slot] == null || contents[slot].getType() == Material.AIR) {
                    contents[slot] = left.remove(i);
                }
            }
        }
        return left;
    }

    /** Empties every slot that holds an equal stack. */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (item.equals(contents[slot])) {
                contents[slot] = null;
            }
        }
    }
}
