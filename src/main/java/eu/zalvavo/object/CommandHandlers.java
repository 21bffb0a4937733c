package eu.zalvavo.object;

import eu.zalvavo.main.Tvos;

import org.bukkit.entity.Player;

/**
 * The help of /tvos and /tvosdb, from messages.yml in the player's language.
 */
public class CommandHandlers {
	Tvos main;

	public CommandHandlers(Tvos t) {
		this.main = t;
	}

	public void sendHelpZero(Player player) {
		send(player, "HELP_ZERO");
	}

	public void sendHelp(Player player) {
		help(player, 1);
	}

	/**
	 * A page that messages.yml doesn't hold gives the first page.
	 */
	public void help(Player player, int page) {
		if (!send(player, "HELP_" + page)) {
			// If HELP_1 is missing too, the player gets nothing.
			send(player, "HELP_1");
		}
	}

	private boolean send(Player player, String key) {
		String lang = main.format.getTranslatedLanguage(null, player);
		String message = main.format.searchLocalizedMessage(key, lang);
		// A key missing in the player's language sends nothing and returns false, so help can fall
		// back.
		if (message == null) return false;
		player.sendMessage(main.format.formatChatColors(message));
		return true;
	}
}
