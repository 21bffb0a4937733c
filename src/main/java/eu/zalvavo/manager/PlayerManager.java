/*
 * Holds per-player game state (tokens, final level, thirst, skills, language) and a private
 * scoreboard, one instance per player name, cached in the map shared with the main plugin.
 * getManagedPlayer creates the entry on first use and returns the same object afterwards, so
 * DatabaseManager and other callers all see one copy. Money is not stored here but passed through
 * to the Vault economy when one is hooked. Authentication is answered by AuthMe when that hook is
 * active.
 */
package eu.zalvavo.manager;

import eu.zalvavo.main.Manager;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.object.SystemProperties;

import fr.xephi.authme.api.API;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class PlayerManager {
	/**
	 * Both statics are set when the class first loads, so the main plugin instance and its
	 * joined-players map must exist before any PlayerManager call.
	 */
	private static final Tvos main = Manager.getInstance();

	private static HashMap<String, PlayerManager> joinedPlayers = main.getJoinedPlayers();

	private Player player; private String username; private UUID uuid;

	private ScoreboardManager smanager;
	private Objective objective,newObjective;
	private Scoreboard board;

	private Integer tokens, finalLevel, thirst; String skills, language;

	public static PlayerManager getManagedPlayer(Player pl) {
		return getMeta(pl);
	}

	/**
	 * Entries are keyed by player name, not UUID, so a name seen before gets its earlier object
	 * back, including the Player reference stored in it.
	 */
	private static PlayerManager getMeta(Player p) {
		String username = p.getName();
		if (!PlayerManager.joinedPlayers.containsKey(username)) {
			PlayerManager.joinedPlayers.put(username, new PlayerManager(p));
		}
		return PlayerManager.joinedPlayers.get(username);
	}

	/**
	 * New entries start with tokens 1, final level 1, thirst 20, NO_SKILLS and ENGLISH until
	 * restorePlayer overwrites them. If the economy lacks an account for the name, one is opened.
	 */
	PlayerManager(Player pl) {
		player = pl;
		username = player.getName();
		uuid = player.getUniqueId();

		tokens = 1;
		finalLevel = 1;

		skills = "NO_SKILLS";
		thirst = 20;
		language = "ENGLISH";

		if (main.getHookManager().getEconomy() != null) {
			if (!main.getHookManager().getEconomy().hasAccount(username)) {
				main.getHookManager().getEconomy().createPlayerAccount(username);
			}
		}

		// Each player gets a scoreboard of its own with a dummy objective named after the player.
		this.smanager = Bukkit.getScoreboardManager();
		this.board = this.smanager.getNewScoreboard();
		this.objective = this.board.getObjective(username);
		this.newObjective = this.board.registerNewObjective(username, "dummy");
	}

	public String getName() {
		return username;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Player getPlayer() {
		return player;
	}

	public void setFinalLevel(Integer i) {
		finalLevel = i;
	}

	/**
	 * Unboxes both values, as addTokens does, so a null argument or a field set to null throws
	 * NullPointerException.
	 */
	public void addFinalLevel(Integer i) {
		finalLevel += i;
	}

	public Integer getFinalLevel() {
		return finalLevel;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String s) {
		skills = s;
	}

	/**
	 * Sets the balance to exactly d by first withdrawing the whole current balance, e.g. 30
	 * withdrawn and then 50 deposited leaves 50. Without an economy nothing changes.
	 */
	public void setMoney(Double d) {
		if (main.getHookManager().getEconomy() != null) {
			main.getHookManager().getEconomy().withdrawPlayer(username, main.getHookManager().getEconomy().getBalance(username));
			main.getHookManager().getEconomy().depositPlayer(username, d);
		}
	}

	public void addMoney(Double d) {
		if (main.getHookManager().getEconomy() != null) {
			main.getHookManager().getEconomy().depositPlayer(username, d);
		}
	}

	public Integer getTokens() {
		return tokens;
	}

	public void setTokens(Integer i) {
		tokens = i;
	}

	public void addTokens(Integer i) {
		tokens += i;
	}

	public Integer getThirst() {
		return thirst;
	}

	public void setThirst(Integer i) {
		thirst = i;
	}

	/**
	 * getMobArena is null unless the MobArena hook succeeded, so call this only when
	 * HookManager.mobarena is true, as doSB does.
	 */
	public boolean checkMobarena() {
		if (main.getHookManager().getMobArena().isPlayerInArena(player)) return true;
		return false;
	}

	/**
	 * Without the AuthMe hook every player counts as authenticated.
	 */
	public boolean isAuthenticated() {
		if (HookManager.authmeReloaded) {
			return API.isAuthenticated(player);
		}else return true;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String s) {
		language = s;
	}

	public boolean hasAutoLanguage() {
		return false;
	}

	public void removeSB() {
		this.board.clearSlot(DisplaySlot.SIDEBAR);
	}

	/**
	 * Returns early for a null player, an unauthenticated player, a world missing from the enabled
	 * list, or a player inside an arena. The arena check runs only when the hook is both
	 * configured and active.
	 */
	public void doSB() {
		if (player == null) return;

		if (!isAuthenticated()) return;

		if (!main.getEnabledWorlds().containsKey(player.getLocation().getWorld().getName())) return;

		if (SystemProperties.hookMobarena() && HookManager.mobarena) {
			if (checkMobarena())return;
		}
	}
}
