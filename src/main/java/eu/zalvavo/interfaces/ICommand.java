/*
 * Contract for command handlers given the sender, arguments and plugin.
 */
package eu.zalvavo.interfaces;

import eu.zalvavo.main.Tvos;

import org.bukkit.command.CommandSender;

public interface ICommand {
    
    boolean onCommand(CommandSender sender, String[] args, Tvos main);
    
}
