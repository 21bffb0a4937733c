/*
 * Reads the MobArena and AuthMe Reloaded hook switches under Hooks in SConfig's configuration.
 */
package eu.zalvavo.object;

import eu.zalvavo.database.SConfig;

public class SystemProperties {
	public static boolean hookMobarena() {
		return SConfig.getConfig().getBoolean("Hooks.mobarena");
	}

	public static boolean hookAuthmeReloaded() {
		return SConfig.getConfig().getBoolean("Hooks.authme-reloaded");
	}
}
