// Stand-in for the AuthMe plug-in: the names of the players who logged in; a log-in fires LoginEvent.
package fr.xephi.authme;

import java.util.HashSet;
import java.util.Set;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AuthMe extends JavaPlugin {
    private final Set<String> loggedIn = new HashSet<String>();

    public void login(Player player) {
        loggedIn.add(player.getName());
        getServer().getPluginManager().callEvent(new LoginEvent(player, true));
    }

    public boolean isLoggedIn(Player player) {
        return loggedIn.contains(player.getName());
    }
}
