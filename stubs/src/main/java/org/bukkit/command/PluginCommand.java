// Stand-in for Bukkit's PluginCommand: a command that a plug-in declares in plugin.yml, run by its executor
// while the plug-in is enabled.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin owner;
    /**
     * Null until set here; Bukkit starts it as the owning plug-in.
     */
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin owner) {
        super(name);
        this.owner = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return owner.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
    }
}
