/*
 * Holds one player's YAML file: the constructor fixes the path and loads it at once, getConfig
 * hands out the loaded tree for reads and edits, and save writes that tree back, logging an
 * IOException instead of throwing it.
 */
package eu.zalvavo.database;

import eu.zalvavo.interfaces.IFile;
import eu.zalvavo.main.Manager;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.ExceptionManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * One player's file, users/<uuid>.yml in the data folder.
 */
public class PConfig implements IFile {
	Tvos main;
	File file;
	FileConfiguration config;

	public PConfig(Player player) {
		this.main = Manager.getInstance();
		this.file = new File(main.getDataFolder() + File.separator + "users" + File.separator + player.getUniqueId() + ".yml");
		loadFile();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException ex) {
			main.log(new ExceptionManager().getString(ex.toString(), file));
		}

	}

	@Override
	public void loadFile() {
		// Reloading replaces config, so edits not yet saved are lost.
		config = YamlConfiguration.loadConfiguration(file);

	}

}
