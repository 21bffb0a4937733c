/*
 * Looks up per-language message strings in the messages configuration and turns ampersand colour
 * codes into the section-sign codes Minecraft displays.
 */
package eu.zalvavo.manager;

import eu.zalvavo.database.MConfig;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.object.Language;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class FormatManager {
	Tvos main;
	FileConfiguration messages;

	public FormatManager(Tvos t) {
		this.main = t;
		this.messages = MConfig.getConfig();
	}

	public String getTranslatedLanguage(String lan, Player player) {
		return Language.valueOf(Language.getLanguage(player).toUpperCase()).getLangC();
	}

	/**
	 * Top-level keys of the messages file are language names. Null is returned when lang is not
	 * one of them, and also when that language lacks key s.
	 */
	public String searchLocalizedMessage(String s, String lang) {
		for (String slang : this.messages.getKeys(false)) {
			if (lang.equals(slang)) {
				return this.messages.getString(lang + "." + s);
			}
		}
		return null;
	}

	public String formatChatColors(String s) {
		// Each & followed by a code in a-f, k-o, r or 0-9 becomes § with the same code, e.g. &cHi
		// becomes §cHi, while &z is left unchanged.
		return s.replaceAll("(&([a-fk-or0-9]))", "\u00a7$2");
	}
}
