/*
 * Turns Bukkit item stacks into colon-separated text records and back, and joins records with "<>"
 * to store and restore a player's armor and inventory. item2str writes the name, amount, id, data
 * and durability, then passes the string through colorize and enchant to add the color and
 * enchantment fields; str2item reads all eight fields back. A null or air stack becomes the fixed
 * record "null:1:0:0:0:L:C:E", which str2item turns back into air.
 */
package eu.zalvavo.builder;

import eu.zalvavo.database.PConfig;
import eu.zalvavo.object.Replacer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {
	/**
	 * Splits on "<>" and parses each record in order, so empty-slot records come back as air
	 * stacks.
	 */
	public static List<ItemStack> getListOfStacks(String s) {
		List<ItemStack> items = new ArrayList<ItemStack>();
		String[] data = s.split("<>");
		for (String entry: data) {
			items.add(str2item(entry));
		}
		return items;
	}
	public static String compileArmor(ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack boots){
		return item2str(helmet) + "<>"
				+ item2str(chestplate) + "<>"
				+ item2str(leggings) + "<>"
				+ item2str(boots);
	}
	/**
	 * Every slot's record, the last included, is followed by "<>"; split drops the trailing empty
	 * piece, so entry i is slot i.
	 */
	public static String compileItems(Player p){
		String items = "";
		int size = p.getInventory().getContents().length;
		for (int i = 0; i < size; i++){
			ItemStack item = p.getInventory().getItem(i);
			if (i == size){
				items += item2str(item);
				break;
			}
			items += item2str(item) + "<>";
		}
		return items;
	}
	
	/**
	 * The armor string needs four entries. The inventory is closed and cleared first, so restored
	 * armor and items land in empty slots.
	 */
	@SuppressWarnings("deprecation")
	public static void decompileAllItems(Player p){
		FileConfiguration config = new PConfig(p).getConfig();
		String[] a = config.getString("armor").split("<>");
		ItemStack helmet = str2item(a[0]);
		ItemStack chestplate = str2item(a[1]);
		ItemStack leggings = str2item(a[2]);
		ItemStack boots = str2item(a[3]);
		p.closeInventory();
		p.getInventory().clear();
		p.getInventory().setHelmet(helmet);
		p.getInventory().setChestplate(chestplate);
		p.getInventory().setLeggings(leggings);
		p.getInventory().setBoots(boots);
		String inv = config.getString("inventory");
		decompileItems(p,inv);
		p.updateInventory();
	}
	
	/**
	 * s needs at least one entry per inventory slot. addItem fills the first free slot, so each
	 * empty record gets a placeholder to hold its place. A stack rejected with
	 * IllegalArgumentException is skipped. Placeholders are removed only after all slots are
	 * filled.
	 */
	public static void decompileItems(Player p, String s) {
		
		String[] parts = s.split("<>");
		int size = p.getInventory().getContents().length;

		for (int i = 0; i < size; i++){
			ItemStack item = str2item(parts[i]);
			try{
				// empty slots get a placeholder so later items keep their positions; removed afterwards
				if (item == null || item.getType() == Material.AIR){
					item = new ItemStack(Material.STONE, 0, (short) 0, (byte) 0);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName("Delete");
					item.setItemMeta(meta);
				}
				p.getInventory().addItem(item);
				p.updateInventory();
			}catch( IllegalArgumentException e){
				
			}
		}
		p.updateInventory();
		clearDeleteItems(p);
	}
	
	/**
	 * Matches placeholders by display name alone, ignoring case, and removes each matching stack.
	 */
	public static void clearDeleteItems(Player p) {
		p.updateInventory();
		for (ItemStack i : p.getInventory().getContents()){
			if (i != null)
				if (i.getItemMeta() != null)
						if (i.getItemMeta().getDisplayName() != null)
							if (i.getItemMeta().getDisplayName().equalsIgnoreCase("Delete"))
								p.getInventory().remove(i);
		}
		p.updateInventory();
	}
	

	
	/**
	 * Example: a stack named Sword, amount 1, id 5, data 0, durability 0, with no lore, not
	 * leather, and enchantment 16 at level 2 gives "Sword:1:5:0:0:L:C:16#2<Enchant>;". A missing
	 * name is written as "null", and lore lines are joined with "<Lore>" and closed by ";".
	 */
	@SuppressWarnings("deprecation")
	public static String item2str(ItemStack item){
		String s = "";
		if (item != null && item.getType() != Material.AIR){
		ItemMeta meta = item.getItemMeta();
		String displayName = meta.getDisplayName();
		Material material = item.getType();
		String owner = "null";
		SkullMeta skullMeta;
		if (displayName == null) {
			displayName = "null";			
		}
		int amount = item.getAmount();
		byte data = item.getData().getData();
		short durability = item.getDurability();
		
		// Heads carry their owner in front of the name as "<head@owner>", which str2item splits
		// off again.
		if (material.getId() == 397) {
			skullMeta = (SkullMeta) meta;
			owner = skullMeta.getOwner();
				displayName = "<head@" + owner + ">" + displayName;	
		}
				
		s = displayName + ":" 
				+ amount + ":" 
				+ material.getId() + ":" 
				+ data + ":"
				+ durability + ":";
		if (meta == null)
			return s;
		if (meta.getLore() == null || meta.getLore().isEmpty())
			s+= "L:";
		else{
			for (String line: meta.getLore())
				s += line + "<Lore>";
			s += ";:";
		}
		s = colorize(item, s);
		
		}else s = "null:1:0:0:0:L:C:E";
		return s;
	}
	
	/**
	 * Ids 298 to 301 are read as leather armor and write "<Color>r<Color>g<Color>b:", for example
	 * "<Color>255<Color>0<Color>0:"; every other id writes "C:".
	 */
	@SuppressWarnings("deprecation")
	public static String colorize(ItemStack item, String s){
		int typeid = item.getTypeId();
		if (typeid == 298 || typeid == 299 || typeid == 300 || typeid == 301){			
			ItemMeta meta = item.getItemMeta();
			LeatherArmorMeta leatherMeta = (LeatherArmorMeta) meta;
			int b,g,r;
			g = leatherMeta.getColor().getGreen();			
			r = leatherMeta.getColor().getRed();
			b = leatherMeta.getColor().getBlue();
			s+= "<Color>" + r + "<Color>" + g + "<Color>" + b;
			s += ":";
		}
		else
			s += "C:";
		
		s = enchant(item, s);
		return s;
	}
	
	/**
	 * Writes id#level<Enchant> for each enchantment plus a closing ";", or "E" when there are
	 * none; as the last field it has no colon.
	 */
	@SuppressWarnings("deprecation")
	public static String enchant(ItemStack item, String s) {
		if (item.getEnchantments() != null && !item.getEnchantments().isEmpty()){
			for (Enchantment enchantment: item.getEnchantments().keySet())
				s+= enchantment.getId() + "#"
				+ item.getEnchantmentLevel(enchantment)
				+ "<Enchant>";
			s+= ";";
		}else
			s+= "E";
		return s;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack str2item(String s) {
		
		if (s.equalsIgnoreCase("null:1:0:0:0:L:C:E"))
			return new ItemStack(Material.AIR);
		
		String ownerSet = null;	
		String[] parts = s.split(":");
		String displayname = parts[0];
		Integer amount = Integer.valueOf(parts[1]);	
		int id = Integer.valueOf(parts[2]);
		byte data = Byte.valueOf(parts[3]);
		short durability = Short.valueOf(parts[4]);
		ItemStack item = new ItemStack(Material.getMaterial(id), amount, durability, data);
		ItemMeta meta = item.getItemMeta();
		
		if (displayname != null) {
			// "<head@abc>Gold" splits on "head@" into "<" and "abc>Gold", then on ">" into owner
			// abc and name Gold.
			if (displayname.contains("<head@")) {
				String[] headSplit = displayname.split("head@");
				String[] ownerAndName = headSplit[1].split(">");
				ownerSet = ownerAndName[0];
				displayname = ownerAndName[1];
			}
		}
		if (!displayname.equalsIgnoreCase("null"))
			meta.setDisplayName(Replacer.replaceColorsWithoutPlayer(displayname));

		if (parts[5] != null) {
		if (parts[5].contains("<Lore>")) {
				// "a<Lore>b<Lore>;" splits into a, b and ";"; the loop stops at the ";" entry, so
				// the terminator is not added as a lore line.
				String[] lore = parts[5].split("<Lore>");
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < lore.length; i++) {
					if (lore[i].contains(";") || lore[i] == null)
						break;	
					list.add(Replacer.replaceColorsWith_(lore[i]));
				}
				meta.setLore(list);
		}
		}	
		
		if (parts[6] != null) {
		if (parts[6].contains("<Color>")) {
				// The leading "<Color>" leaves an empty first entry, so red, green and blue sit at
				// indices 1 to 3.
				String[] col = parts[6].split("<Color>");
				LeatherArmorMeta leatherMeta = (LeatherArmorMeta) meta;
				int r,g,b;
				r = Integer.valueOf(col[1]);
				g = Integer.valueOf(col[2]);
				b = Integer.valueOf(col[3]);
				Color color = Color.fromRGB(r, g, b);
				leatherMeta.setColor(color);
			}
		}	
		
		if (parts[7] != null) {
		if (parts[7].contains("<Enchant>")) {
				// Same terminator rule as lore; each entry is id#level, added with level limits
				// ignored.
				String[] enchants = parts[7].split("<Enchant>");
				for (int i = 0; i < enchants.length; i++) {
					if (enchants[i] == null || enchants[i].contains(";"))
						break;
					String[] ench = enchants[i].split("#");
					meta.addEnchant(Enchantment.getById(Integer.valueOf(ench[0])), Integer.valueOf(ench[1]), true);
				}
			}
		}	
		
		item.setItemMeta(meta);
		if (id == 397) {
			item.setDurability(durability);
			SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
			skullMeta.setOwner(ownerSet);
			item.setItemMeta(skullMeta);
		}
		return item;
	}
}
