// Stand-in for AuthMe's API: whether a player has logged in on the hooked AuthMe stand-in.
package fr.xephi.authme.api;

import fr.xephi.authme.AuthMe;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class API {
    private static AuthMe instance;

    public static AuthMe hookAuthMe() {
        instance = (AuthMe) Bukkit.getPluginManager().getPlugin("AuthMe");
        return instance;
    }

    public static boolean isAuthenticated(Player player) {
        return instance != null && instance.isLoggedIn(player);
    }
}
