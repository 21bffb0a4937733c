/*
 * On quit, sets or silences the quit message, uploads the player's data when auto-sync on quit is
 * on, and removes the player's name from the shared joined-player map.
 */
package eu.zalvavo.listener;

import eu.zalvavo.database.MConfig;
import eu.zalvavo.database.SConfig;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.ExceptionManager;
import eu.zalvavo.manager.PlayerManager;
import eu.zalvavo.object.Replacer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onQuit implements Listener{
    
    Tvos main;
    FileConfiguration system;    
    FileConfiguration messages;
    
    public onQuit(Tvos t){
        this.main = t;
        this.system = SConfig.getConfig();
        this.messages = MConfig.getConfig();
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
        
        Player player = e.getPlayer();
        
        String playerName = player.getName();
        
        PlayerManager.getManagedPlayer(player);
        
        if(player == null){
            return;
        }
        
        if(system.getBoolean("listener.onQuit.quit-message")){
            e.setQuitMessage(Replacer.replaceColorsWithPlayer(messages.getString("english.QUIT_MESSAGE"), playerName));
        }
        
        // Runs after the custom message, so silence wins when both options are set.
        if(system.getBoolean("listener.onQuit.quit-message-slient")){
            e.setQuitMessage(null);
        }
        
        // The upload happens before the joined-player entry is removed.
        if(system.getBoolean("Database.auto-sync.onQuit")){
            // Upload failures are logged and the quit handling still finishes.
            try{
            main.getDBM().uploadPlayer(player);
            }catch(Exception ex){main.log(new ExceptionManager().getString(ex.toString()));}
        }
        
        // This is the same removal by name as in the kick handler; a name not present leaves the
        // map unchanged.
        if(main.getJoinedPlayers().containsKey(playerName)){
            main.getJoinedPlayers().remove(playerName);
        }
        
    }
}
