/*
 * Keeps each player's state in two stores: a per-player YAML file through PConfig and, when
 * main.mysql is set, a row of the tvos table keyed by the player's UUID. syncPlayer picks the
 * source. If a row exists, downloadPlayer copies it into the YAML file and then hands on to
 * loadPlayer. loadPlayer restores the player from the YAML file if one exists; otherwise
 * createPlayer snapshots the live player into it and uploadPlayer pushes that snapshot to the
 * table. getStat and putStat read or write a single column, whose name is the StatType constant in
 * lower case.
 */
package eu.zalvavo.manager;

import eu.zalvavo.builder.ItemBuilder;
import eu.zalvavo.builder.LocationBuilder;
import eu.zalvavo.database.MConfig;
import eu.zalvavo.database.PConfig;
import eu.zalvavo.database.SConfig;
import eu.zalvavo.database.StatType;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.object.Replacer;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DatabaseManager {
	Tvos main;
	/**
	 * config is only assigned in getStat, where it holds the file of the last player read;
	 * messages and system are fetched once, in the constructor.
	 */
	FileConfiguration config,messages,system;

	public DatabaseManager(Tvos t) {
		this.main = t; this.messages = MConfig.getConfig();
		this.system = SConfig.getConfig();
	}

	/**
	 * When Database.wait-authme is true, an unauthenticated player is left untouched and nothing
	 * loads until a later call. A failed query falls back to the local file, just as a missing row
	 * does.
	 */
	public void syncPlayer(Player player) {
		final PlayerManager pm = PlayerManager.getManagedPlayer(player);

		String uuid = String.valueOf(player.getUniqueId());

		if (this.system.getBoolean("Database.wait-authme")) {
			if (!pm.isAuthenticated()) return;
		}

		if (this.main.mysql) {
			// This query only tests whether a row exists; downloadPlayer reads the full row with a
			// second query.
			ResultSet rs = this.main.db.executeQuery("SELECT uuid FROM tvos WHERE uuid='" + uuid + "'");
			try {
				if (rs.next()) {
					downloadPlayer(player);
					return;
				}
				this.loadPlayer(player);
			} catch (SQLException ex) {
				this.loadPlayer(player);
			}
		}else this.loadPlayer(player);
	}

	/**
	 * Overwrites the player's YAML file with every column of the matching row, saves it, then
	 * calls loadPlayer, which now finds the file and restores from it. With no matching row
	 * nothing is written or loaded; without MySQL it goes straight to loadPlayer.
	 */
	public void downloadPlayer(Player player) {
		PlayerManager pm = PlayerManager.getManagedPlayer(player);

		String uuid = String.valueOf(player.getUniqueId());

		if (this.system.getBoolean("Database.wait-authme")) {
			if (!pm.isAuthenticated()) return;
		}

		if (!this.main.mysql) {
			this.loadPlayer(player);
			return;
		}

		ResultSet rs = this.main.db.executeQuery("SELECT * FROM tvos WHERE uuid='" + uuid + "'");

		try {
			while(rs.next()) {
				PConfig playerConfig = new PConfig(player);
				FileConfiguration config = playerConfig.getConfig();

				config.set("uuid", uuid);

				config.set("thirst", rs.getInt("thirst"));

				config.set("health", rs.getDouble("health"));
				config.set("level", rs.getInt("level"));
				config.set("exp", rs.getFloat("exp"));
				config.set("exauth", rs.getFloat("exauth"));
				config.set("food", rs.getInt("food"));
				config.set("saturation", rs.getFloat("saturation"));
				config.set("firetick", rs.getInt("firetick"));
				config.set("falldistance", rs.getFloat("falldistance"));
				config.set("location", rs.getString("location"));
				config.set("skills", rs.getString("skills"));
				config.set("money", rs.getDouble("money"));
				config.set("tokens", rs.getInt("tokens"));
				config.set("finallevel", rs.getInt("finallevel"));
				config.set("armor", rs.getString("armor"));
				config.set("inventory", rs.getString("inventory"));
				config.set("language", rs.getString("language"));
				// restorePlayer reads through a separate PConfig, so the values are saved before
				// loadPlayer runs.
				playerConfig.save();

				loadPlayer(player);
			}
		} catch (SQLException exc) {
			// The error text is always taken from the english section, whatever the player's
			// language.
			player.sendMessage(Replacer.replaceColorsWithoutPlayer(this.messages.getString("english.ERROR_DATABASE")));
		}
	}

	/**
	 * Snapshots the live player and the PlayerManager fields into the YAML file, replacing earlier
	 * values; no authentication check is made here. Money is 0.0 when no economy provider is
	 * hooked.
	 */
	public void createPlayer(Player player) {
		PlayerManager pm = PlayerManager.getManagedPlayer(player);
		int thirst = pm.getThirst();
		String uuid = String.valueOf(player.getUniqueId());

		Double health = ((CraftPlayer) player).getHealth();
		Float saturation = player.getSaturation();
		int level = player.getLevel();
		int food = player.getFoodLevel();
		float exauth = player.getExhaustion();
		float exp = player.getExp();
		int firetick = player.getFireTicks();
		float falldistance = player.getFallDistance();
		Location loc = player.getLocation().clone();
		ItemStack helmet = player.getInventory().getHelmet();
		ItemStack chestplate = player.getInventory().getChestplate();
		ItemStack leggings = player.getInventory().getLeggings();
		ItemStack boots = player.getInventory().getBoots();

		Double money = 0.0;

		if (main.getHookManager().getEconomy() != null) {
			money = main.getHookManager().getEconomy().getBalance(player.getName());
		}

		Integer tokens = pm.getTokens();
		Integer finallevel = pm.getFinalLevel();
		String skills = pm.getSkills();

		String lang = pm.getLanguage();

		PConfig playerConfig = new PConfig(player);
		FileConfiguration config = playerConfig.getConfig();

		config.set("uuid", uuid);

		config.set("thirst", thirst);

		config.set("health", health);
		config.set("level", level);
		config.set("exp", exp);
		config.set("exauth", exauth);
		config.set("food", food);
		config.set("saturation", saturation);
		config.set("firetick", firetick);
		config.set("falldistance", falldistance);
		// Location, armor and inventory are stored as strings built by LocationBuilder and
		// ItemBuilder, and restorePlayer hands them back to the same builders.
		config.set("location", LocationBuilder.loc2str(loc));
		config.set("skills", skills);
		config.set("money", money);
		config.set("tokens", tokens);
		config.set("finallevel", finallevel);
		config.set("armor", ItemBuilder.compileArmor(helmet, chestplate, leggings, boots));
		config.set("inventory", ItemBuilder.compileItems(player));
		config.set("language", lang);
		playerConfig.save();
	}

	public void restorePlayer(Player p) {
		PlayerManager pm = PlayerManager.getManagedPlayer(p);

		if(this.system.getBoolean("Database.wait-authme")) {
			if(!pm.isAuthenticated()) return;
		}

		FileConfiguration config = new PConfig(p).getConfig();

		p.getInventory().clear();

		p.setHealth(config.getDouble("health"));
		p.setExp((float) config.getDouble("exp"));
		p.setLevel(config.getInt("level"));
		p.setExhaustion((float) config.getDouble("exauth"));
		p.setFallDistance((float) config.getDouble("falldistance"));
		p.setFireTicks(config.getInt("firetick"));
		p.setFoodLevel(config.getInt("food"));
		p.setSaturation((float) config.getDouble("saturation"));
		p.teleport(LocationBuilder.str2loc(config.getString("location")));
		// setMoney replaces the economy balance outright rather than adding to it.
		pm.setMoney(config.getDouble("money"));
		pm.setSkills(config.getString("skills"));
		pm.setTokens(config.getInt("tokens"));
		pm.setFinalLevel(config.getInt("finallevel"));
		pm.setThirst(config.getInt("thirst"));
		pm.setLanguage(config.getString("language"));

		ItemBuilder.decompileAllItems(p);

		p.updateInventory();
	}

	/**
	 * Refreshes the YAML snapshot via createPlayer and, with MySQL on, copies it into the table. A
	 * UUID with no row gets one INSERT with all columns; otherwise putStat issues one UPDATE per
	 * column, seventeen statements in all.
	 */
	public void uploadPlayer(Player p) {
		try {
			PlayerManager pm = PlayerManager.getManagedPlayer(p);
			if(this.system.getBoolean("Database.wait-authme")) {
				if(!pm.isAuthenticated()) return;
			}
			createPlayer(p);

			if(!this.main.mysql) {
				return;
			}

			PConfig playerConfig = new PConfig(p);
			FileConfiguration config =playerConfig.getConfig();

			// Values are read back from the file just written, so the table receives exactly what
			// the file holds.
			String uuid = config.getString("uuid");
			int thirst = config.getInt("thirst");
			int tokens = config.getInt("tokens");
			String skills = config.getString("skills");
			float saturation = (float) config.getDouble("saturation");
			double money = config.getDouble("money");
			String location = config.getString("location");
			int level = config.getInt("level");
			String language = config.getString("language");
			String inventory = config.getString("inventory");
			double health = config.getDouble("health");
			int food = config.getInt("food");
			int firetick = config.getInt("firetick");
			int finallevel = config.getInt("finallevel");
			float falldistance = (float) config.getDouble("falldistance");
			float exp = (float) config.getDouble("exp");
			float exauth = (float) config.getDouble("exauth");
			String armor = config.getString("armor");

			ResultSet rs = this.main.db.executeQuery("SELECT uuid FROM tvos WHERE uuid='" + uuid + "'");

			if(!rs.next()) {
				// Numbers are sent as quoted literals, and the five text columns (location,
				// skills, armor, inventory, language) go through escape.
				main.db.executeQuery("INSERT INTO tvos (uuid, thirst, health, level, exp, exauth, food, saturation, firetick, falldistance, location, skills, money, tokens, armor, inventory, finallevel, language) VALUES ('" + uuid + "','" + thirst + "','" + health + "','" + level + "','" + exp + "','" + exauth + "','" + food + "','" + saturation + "','" + firetick + "','" + falldistance + "','" + escape(location) + "','" + escape(skills) + "','" + money + "','" + tokens + "','" + escape(armor) + "','" + escape(inventory) + "','" + finallevel + "','" + escape(language) + "')");
				return;
			}

			// putStat lower-cases each StatType name to pick the column, so every constant used
			// here must match a column of tvos.
			putStat(StatType.THIRST, p, String.valueOf(thirst));
			putStat(StatType.TOKENS, p, String.valueOf(tokens));
			putStat(StatType.SKILLS, p, skills);
			putStat(StatType.SATURATION, p, String.valueOf(saturation));
			putStat(StatType.MONEY, p, String.valueOf(money));
			putStat(StatType.LOCATION, p, location);
			putStat(StatType.LEVEL, p, String.valueOf(level));
			putStat(StatType.LANGUAGE, p, language);
			putStat(StatType.INVENTORY, p, inventory);
			putStat(StatType.HEALTH, p, String.valueOf(health));
			putStat(StatType.FOOD, p, String.valueOf(food));
			putStat(StatType.FIRETICK, p, String.valueOf(firetick));
			putStat(StatType.FINALLEVEL, p, String.valueOf(finallevel));
			putStat(StatType.FALLDISTANCE, p, String.valueOf(falldistance));
			putStat(StatType.EXP, p, String.valueOf(exp));
			putStat(StatType.EXAUTH, p, String.valueOf(exauth));
			putStat(StatType.ARMOR, p, armor);
		} catch (SQLException e) {
			p.sendMessage(Replacer.replaceColorsWithoutPlayer(this.messages.getString("english.ERROR_DATABASE")));
		}
	}

	/**
	 * Creates the users folder if needed, then restores from the player's .yml file when one is
	 * present. Otherwise a snapshot is taken and uploaded; uploadPlayer runs createPlayer again
	 * itself.
	 */
	public void loadPlayer(Player p) {
		String uuid = String.valueOf(p.getUniqueId());

		final File usersFolder = new File(main.getDataFolder() + "/users/");

		if(!usersFolder.exists()) {
			usersFolder.mkdir();
		}

		// The file is found by scanning the folder listing and comparing names: a player with UUID
		// u matches only u.yml.
		for (File f : usersFolder.listFiles()) {
			if(f.getName().equals(uuid + ".yml")) {
				restorePlayer(p); return;
			}
		}

		createPlayer(p);
		uploadPlayer(p);
	}

	/**
	 * Without MySQL the value comes from the YAML key of the same lower-case name; for example,
	 * StatType.FINALLEVEL reads finallevel. With MySQL the last matching row wins, and null is
	 * returned when no row matches.
	 */
	public String getStat(StatType s, Player p) {
		String uuid = String.valueOf(p.getUniqueId());

		this.config = new PConfig(p).getConfig();

		if(!this.main.mysql) {
			return this.config.getString(s.name().toLowerCase());
		}

		ResultSet rs; String stat = null;

		try {
			rs = this.main.db.executeQuery("SELECT " + s.name().toLowerCase() + " FROM tvos WHERE uuid='" + uuid + "'");
			while(rs.next()) {
				stat = rs.getString(s.toString().toLowerCase());
			}
		} catch (SQLException ex) {
			// the error is logged and the value read so far (or null) is returned
			main.log(new ExceptionManager().getString(ex.toString()));
		}
		return stat;
	}

	/**
	 * StatType.UUID ignores value and inserts a bare row holding only the UUID. Every other type
	 * updates one column of the player's row, which changes nothing when no row exists.
	 */
	public void putStat(StatType s, Player p, String value) {
		String uuid = String.valueOf(p.getUniqueId());

		if(s == StatType.UUID) {
			this.main.db.executeQuery("INSERT INTO tvos (uuid) VALUES ('" + uuid + "')");
		}else this.main.db.executeQuery("UPDATE tvos SET " + s.name().toLowerCase() + "='" + escape(value) + "' WHERE uuid='" + uuid + "' LIMIT 1");
	}

	// Escapes a value for use inside a single-quoted SQL literal
	private static String escape(String value) {
		// Null is returned unchanged.
		if (value == null) return null;
		// Backslashes are doubled before quotes are, e.g. a'b\ becomes a''b\\.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
