// Stand-in for AuthMe's LoginEvent: a player logged in (or the log-in failed).
package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class LoginEvent extends Event {
    private final Player player;
    private final boolean login;

    public LoginEvent(Player player, boolean login) {
        this.player = player;
        this.login = login;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isLogin() {
        return login;
    }
}
