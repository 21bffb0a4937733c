// Stand-in for Bukkit's JavaPlugin: a plug-in with its folder plugins/<name> in the server's folder, the
// commands that its plugin.yml declares, and its resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private Server server;
    private String name;
    private boolean enabled;

    /** The server's loader names the plug-in and gives it its commands before enabling it. */
    public final void init(Server host, String pluginName, Collection<String> commandNames) {
        server = host;
        name = pluginName;
        for (String command : commandNames) {
            commands.put(command.toLowerCase(), new PluginCommand(command.toLowerCase(), this));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return new File("plugins", name);
    }

    /** A command that plugin.yml declares, or null. */
    public PluginCommand getCommand(String command) {
        // Unlike Bukkit, which also tries the label "<plug-in name>:<command>", only the bare
        // lower-cased name is looked up.
        return commands.get(command.toLowerCase());
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Enabling calls onEnable, disabling onDisable. */
    public final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /** Copies the resource from the plug-in's classpath into its folder. */
    public void saveResource(String path, boolean replace) {
        InputStream in = getClass().getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        }
        File out = new File(getDataFolder(), path);
        out.getParentFile().mkdirs();
        try (InputStream from = in) {
            // A file that is kept is kept silently here; Bukkit logs a warning instead.
            if (replace || !out.exists()) {
                Files.copy(from, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException ex) {
            server.print("Could not save " + out + ": " + ex);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
