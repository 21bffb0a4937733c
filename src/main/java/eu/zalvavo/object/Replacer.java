package eu.zalvavo.object;

public class Replacer {
	/**
	 * Colours the message and puts the player's name where messages.yml has %player%.
	 */
	public static String replaceColorsWithPlayer(String msg, String player) {
		return replaceColorsWithoutPlayer(msg).replace("%player%", player);
	}

	/**
	 * Turns &x into the section-sign colour code, by the rule of FormatManager.formatChatColors.
	 */
	public static String replaceColorsWithoutPlayer(String msg) {
		// Only 0-9, a-f, k-o and r are codes, upper case not matched: "&6Hi" becomes "§6Hi", "&z"
		// stays.
		return msg.replaceAll("(&([a-fk-or0-9]))", "\u00a7$2");
	}

	/**
	 * For lore lines of item strings, where _ stands for a space.
	 */
	public static String replaceColorsWith_(String msg) {
		return replaceColorsWithoutPlayer(msg).replace("_", " ");
	}
}
