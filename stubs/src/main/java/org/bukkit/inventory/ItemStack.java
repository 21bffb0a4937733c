// Stand-in for Bukkit's ItemStack: a type, an amount, a durability, a data value and its meta.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private final byte data;
    private Meta meta = new Meta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0, (byte) 0);
    }

    public ItemStack(Material type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
        this.data = data == null ? 0 : data;
    }

    public Material getType() {
        return type;
    }

    @Deprecated
    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        return new MaterialData(data);
    }

    /** A copy of the meta, to be handed back with setItemMeta; air has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new Meta() : ((Meta) itemMeta).copy();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<Enchantment, Integer>(meta.enchants);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        Integer level = meta.enchants.get(enchantment);
        return level == null ? 0 : level;
    }

    /** The same type, amount, durability, data and meta. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) {
            return false;
        }
        ItemStack item = (ItemStack) other;
        return type == item.type && amount == item.amount && durability == item.durability && data == item.data
                && meta.fields().equals(item.meta.fields());
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + amount;
    }

    /** The meta of every type: the casts to the leather or skull meta are the caller's to get right. */
    private static class Meta implements LeatherArmorMeta, SkullMeta {
        private static final Color DEFAULT_LEATHER = Color.fromRGB(160, 101, 64);
        private String displayName, owner;
        private List<String> lore;
        private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
        private Color color;

        Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.owner = owner;
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            copy.color = color;
            return copy;
        }

        List<Object> fields() {
            return Arrays.asList(displayName, owner, lore, enchants, color);
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<String>(lore);
        }

        @Override
        public void setLore(List<String> lines) {
            lore = lines == null ? null : new ArrayList<String>(lines);
        }

        @Override
        public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
            // The flag is ignored and any level is stored, where Bukkit stores a level outside the
            // enchantment's start-to-maximum range only when the flag is true and otherwise
            // returns false.
            return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
        }

        @Override
        public Color getColor() {
            return color == null ? DEFAULT_LEATHER : color;
        }

        @Override
        public void setColor(Color leather) {
            color = leather;
        }

        @Override
        public String getOwner() {
            return owner;
        }

        @Override
        public boolean setOwner(String name) {
            // Any name is taken here, where Bukkit returns false for a name longer than sixteen
            // characters.
            owner = name;
            return true;
        }
    }
}
