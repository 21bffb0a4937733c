// Stand-in for Bukkit's PlayerKickEvent: a player is kicked; the leave message shown, null for none.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
    private String leaveMessage;

    public PlayerKickEvent(Player player, String leaveMessage) {
        super(player);
        this.leaveMessage = leaveMessage;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }
}
