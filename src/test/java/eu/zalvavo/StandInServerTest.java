package eu.zalvavo;

import eu.zalvavo.main.Tvos;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;

/**
 * Each test starts a new stand-in server in an empty folder, with the Vault stand-in present.
 */
public abstract class StandInServerTest {
    protected Server server;
    protected Tvos tvos;

    @Before
    public void startServer() throws IOException {
        delete(new File("plugins"));
        // joinedPlayers is static, so without this it would carry players over from the previous
        // test.
        Tvos.joinedPlayers.clear();
        server = new Server();
        // Vault is enabled before Tvos so its Economy is already registered when Tvos looks for
        // it.
        standIn(new Vault(), "Vault");
    }

    protected void standIn(JavaPlugin plugin, String name) {
        server.enable(plugin, name, Collections.<String>emptySet());
    }

    /** Sets the path, value pairs in the default s-config.yml, as a server owner would, then enables Tvos. */
    protected Tvos enable(Object... settings) throws Exception {
        File file = new File("plugins/Tvos/s-config.yml");
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("s-config.yml")) {
            // Files.copy throws if the file already exists, so enable works once per test, after
            // startServer has cleared the folder.
            Files.copy(in, file.toPath());
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Settings alternate path and value: enable("MySQL.type", "sql", "MySQL.port", 1) sets two
        // keys; an odd count fails on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        config.save(file);
        tvos = (Tvos) server.loadPlugin();
        return tvos;
    }

    protected File userFile(Player player) {
        return new File("plugins/Tvos/users/" + player.getUniqueId() + ".yml");
    }

    protected YamlConfiguration userConfig(Player player) {
        return YamlConfiguration.loadConfiguration(userFile(player));
    }

    protected void ticks(long ticks) {
        server.getScheduler().runTicks(ticks);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
