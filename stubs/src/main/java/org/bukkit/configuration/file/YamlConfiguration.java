// Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read from a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A file that is not there, or that can't be read, loads as empty. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                Object loaded = new Yaml().load(reader);
                if (loaded instanceof Map) {
                    config.root = (Map<String, Object>) loaded;
                }
            } catch (IOException | RuntimeException ex) {
                System.out.println("Cannot load " + file + ": " + ex);
            }
        }
        return config;
    }
}
