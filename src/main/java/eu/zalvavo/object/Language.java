package eu.zalvavo.object;

import eu.zalvavo.manager.PlayerManager;

import org.bukkit.entity.Player;

/**
 * The languages that a player may have, each with its key in messages.yml.
 */
public enum Language {
	ENGLISH("english");

	private String langC;

	Language(String langC) {
		this.langC = langC;
	}

	public String getLangC() {
		return langC;
	}

	public static String getLanguage(Player player) {
		// Returns the language stored on the managed player, a String rather than a Language.
		return PlayerManager.getManagedPlayer(player).getLanguage();
	}
}
