/*
 * Handles kicks: it can silence the leave broadcast, and it drops the player's entry from the
 * plugin's shared joined-player map, as the quit handler also does.
 */
package eu.zalvavo.listener;

import eu.zalvavo.database.MConfig;
import eu.zalvavo.database.SConfig;
import eu.zalvavo.main.Tvos;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;

public class onKick implements Listener {
    
    Tvos main;
    FileConfiguration system;    
    FileConfiguration messages;
    
    public onKick(Tvos t){
        this.main = t;
        this.system = SConfig.getConfig();
        this.messages = MConfig.getConfig();
    }
    
    @EventHandler
    public void onPlayerKick(PlayerKickEvent e){
        
        Player player = e.getPlayer();
        
        if(player == null){
            return;
        }
        
        // Only silencing is offered; otherwise the event's leave message is left as it is.
        if(system.getBoolean("listener.onKick.kick-message-slient")){
            e.setLeaveMessage(null);
        }
        
        // The joined players are keyed by their names.
        if(main.getJoinedPlayers().containsKey(player.getName())){
            main.getJoinedPlayers().remove(player.getName());
        }
    }
}
