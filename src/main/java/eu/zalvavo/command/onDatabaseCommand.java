/*
 * Handles the database subcommands: "upload <name>" and "download <name>" look up the online
 * player by that name and pass it to the plugin's database manager. A player sender who gives too
 * few arguments gets a help message, while a console sender gets none. Every path returns false.
 */
package eu.zalvavo.command;

import eu.zalvavo.interfaces.ICommand;
import eu.zalvavo.main.Tvos;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class onDatabaseCommand implements ICommand {
	/**
	 * Instance state set on each call; player is only read while isPlayer is true, so a value from
	 * an earlier call is not used.
	 */
	boolean isPlayer = false;
	Player player;

	@Override
	public boolean onCommand(CommandSender sender, String[] args, Tvos main) {

		isPlayer = false;
		if (sender instanceof Player) {
			isPlayer = true;
		}

		if (isPlayer)
			player = (Player) sender;

		if (args.length < 1) {
			if (isPlayer) {
				main.cmdHandlers.sendHelpZero(player);
			}
			return false;
		}

		// startsWith means any first argument beginning with upload matches.
		if (args[0].startsWith("upload")) {
			if (args.length > 1) {
				try {
					main.getDBM().uploadPlayer(Bukkit.getPlayer(args[1]));
				} catch (NumberFormatException ex) {
					if (isPlayer) {
						main.cmdHandlers.sendHelp(player);
					}
					return false;
				}
			} else {
				if (isPlayer) {
					main.cmdHandlers.sendHelp(player);
				}
			}
			return false;
		}
		
		if (args[0].startsWith("download")) {
			if (args.length > 1) {
				try {
					main.getDBM().downloadPlayer(Bukkit.getPlayer(args[1]));
				} catch (NumberFormatException ex) {
					if (isPlayer) {
						main.cmdHandlers.sendHelp(player);
					}
					return false;
				}
			} else {
				if (isPlayer) {
					main.cmdHandlers.sendHelp(player);
				}
			}
			return false;
		}

		return false;
	}

}
