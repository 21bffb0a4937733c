/*
 * Detects the optional Vault, MobArena and AuthMe plugins on construction and records the results
 * in static flags that other classes read, such as PlayerManager.isAuthenticated. Vault supplies
 * the chat and economy providers, which stay null when no provider is registered, so callers check
 * getEconomy for null. All hook state is static: a new instance resets the three flags and re-runs
 * every check, while chat, economy and maHandler keep any earlier value unless replaced.
 */
package eu.zalvavo.manager;

import com.garbagemule.MobArena.MobArena;
import com.garbagemule.MobArena.MobArenaHandler;

import eu.zalvavo.main.Tvos;
import eu.zalvavo.object.SystemProperties;

import fr.xephi.authme.AuthMe;
import fr.xephi.authme.api.API;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class HookManager {
	Tvos main;
	static Chat chat = null;
	static Economy economy = null;
	static MobArenaHandler maHandler = null;

	public static boolean vault, mobarena, authmeReloaded;

	public HookManager(Tvos t) {
		this.main = t;
		vault = false;
		mobarena = false;
		authmeReloaded = false;
		setupVault();
		setupMobArenaHandler();
		setupAuthmeReloaded();
	}

	/**
	 * Vault is looked up twice, by name and then through the cast. Chat and economy are set up
	 * only when both lookups find it.
	 */
	public static void setupVault() {
		if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
			vault = true;
			if ((Vault) Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
				vault = false;
				Tvos.logS("&4Missing plugin &eVault!");
				return;
			}
		}else {
			vault = false;
			Tvos.logS("&4Missing plugin &eVault!"); return;
		}
		if (vault) {
			setupChat(); setupEconomy();
		}
	}

	/**
	 * If the plugin is absent, the flag stays as the constructor left it, false. maHandler is
	 * created only when the hook is enabled in the system config and the plugin is present.
	 */
	public void setupMobArenaHandler() {
		if (!SystemProperties.hookMobarena()) {
			mobarena = false; return;
		}

		if (this.main.getServer().getPluginManager().getPlugin("MobArena") == null) {
			Tvos.logS("&eMissing plugin MobArena if you not want use MobArena hook, disable it in s-config.yml"); return;
		}
		if ((MobArena) Bukkit.getServer().getPluginManager().getPlugin("MobArena") == null) {
			Tvos.logS("&eMissing plugin MobArena, or is not loaded. If you not want use MobArena hook, disable it in s-config.yml");
			Tvos.logS("&cMobArena hook - &4NOT OK");
			mobarena = false;
			return;
		}
		maHandler = new MobArenaHandler(); mobarena = true;
	}

	/**
	 * API.hookAuthMe is called only once the plugin is found, and authmeReloaded becomes true only
	 * after that call. While it is false, isAuthenticated treats every player as logged in.
	 */
	public void setupAuthmeReloaded() {
		if (!SystemProperties.hookAuthmeReloaded()) {
			authmeReloaded = false; return;
		}

		if (this.main.getServer().getPluginManager().getPlugin("AuthMe") == null) {
			Tvos.logS("&eMissing plugin AuthMe reloaded if you not want use AuthMe hook, disable it in s-config.yml"); return;
		}

		if ((AuthMe) Bukkit.getServer().getPluginManager().getPlugin("AuthMe") == null) {
			Tvos.logS("&eMissing plugin AuthMe reloaded, or is not loaded. If you not want use AuthMe hook, disable it in s-config.yml");
			Tvos.logS("&cAuthMe reloaded hook - &4NOT OK");
			authmeReloaded = false;
			return;
		}

		API.hookAuthMe();

		Tvos.logS("&aAuthMe reloaded hook - &2OK");

		authmeReloaded = true;
	}

	public static void setupChat() {
		if (!vault) return;

		RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServicesManager().getRegistration(Chat.class);

		// A missing provider leaves chat as it was and logs nothing; setupEconomy behaves the same
		// way.
		if (chatProvider != null) {
			chat = chatProvider.getProvider();
			Tvos.logS("&aChat hook - &2OK");
		}
	}

	public static void setupEconomy() {
		if (!vault) return;
		RegisteredServiceProvider<Economy> service = Bukkit.getServicesManager().getRegistration(Economy.class);
		if (service != null) {
			economy = service.getProvider();
			Tvos.logS("&aEconomy hook - &2OK");
		}
	}

	public Economy getEconomy() {
		return economy;
	}

	public Chat getChat() {
		return chat;
	}

	public MobArenaHandler getMobArena() {
		return maHandler;
	}
}
