/*
 * Handles the main command for player senders only: no arguments sends the zero-argument help,
 * "help <n>" passes n to cmdHandlers.help, and a missing or non-numeric n sends the general help.
 * Every path returns false.
 */
package eu.zalvavo.command;

import eu.zalvavo.interfaces.ICommand;
import eu.zalvavo.main.Tvos;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class onMainCommand implements ICommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args, Tvos main) {
		
		if (!(sender instanceof Player)) return false;
		Player player = (Player) sender;

		if (args.length < 1) {
			main.cmdHandlers.sendHelpZero(player);
			return false;
		} 

		if (args[0].startsWith("help")) {
			if (args.length > 1) {
				try {
				int i = Integer.valueOf(args[1]);
				main.cmdHandlers.help(player, i);
				} catch (NumberFormatException ex) {
					main.cmdHandlers.sendHelp(player);
					return false;
				}
			} else {
				main.cmdHandlers.sendHelp(player);
			}
			return false;
		}		

		return false;
	}

}
