/*
 * Keeps skill-config.yml in a static FileConfiguration that all instances share and getConfig
 * returns, null before any instance is created. The constructor reads
 * plugins/Tvos/skill-config.yml, and loadFile then swaps in the copy from the data folder.
 */
package eu.zalvavo.database;

import eu.zalvavo.interfaces.IFile;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.ExceptionManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SKConfig implements IFile {
	Tvos main;
	File file;
	static FileConfiguration config;

	public SKConfig(Tvos plugin) {
		this.main = plugin;
		this.file = new File("plugins/Tvos/skill-config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		loadFile();
	}

	public static FileConfiguration getConfig() {
		return config;
	}

	@SuppressWarnings("unused")
	private void save(File file) {
		try {
			config.save(file);
		} catch (IOException ex) {
			main.log(new ExceptionManager().getString(ex.toString(), file));
		}

	}

	@Override
	public void loadFile() {
		loadConfigFile("skill-config.yml");

	}

	public void loadConfigFile(String filename) {
		File conf = new File(main.getDataFolder() + File.separator + filename);
		// saveResource with true copies the bundled file into the data folder, but only when it
		// does not already exist.
		if (!conf.exists())
			main.saveResource(filename, true);
		config = YamlConfiguration.loadConfiguration(conf);

	}

}
