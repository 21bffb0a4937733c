/*
 * Handles player joins: it sets or hides the join message, sends a delayed message of the day to
 * players with the configured permission, and schedules a database sync. The sync runs here only
 * when auto-sync on join is on and waiting for AuthMe is off. With waiting on, the AuthMe login
 * listener triggers it instead.
 */
package eu.zalvavo.listener;

import eu.zalvavo.database.MConfig;
import eu.zalvavo.database.SConfig;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.PlayerManager;
import eu.zalvavo.object.Replacer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoin implements Listener {
    
    Tvos main;
    FileConfiguration system;
    FileConfiguration messages;
    
    public onJoin(Tvos t){
        this.main = t;
        this.system = SConfig.getConfig();
        this.messages = MConfig.getConfig();
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e){
        
        final Player player = e.getPlayer();
        String playerName = player.getName();
        
        if(player == null){
            return;
        }
        
        // Players without a managed entry get no join message, message of the day or sync.
        PlayerManager pm = PlayerManager.getManagedPlayer(player);
        
        if(pm == null){
            return;
        }
        
        if(system.getBoolean("listener.onJoin.join-message")){
            e.setJoinMessage(Replacer.replaceColorsWithPlayer(messages.getString("english.JOIN_MESSAGE"), playerName));
        }
        
        // Checked after the custom message, so the silent option wins when both are on.
        if(system.getBoolean("listener.onJoin.join-message-slient")){
            e.setJoinMessage(null);
        }
        
        if(system.getBoolean("listener.onJoin.motd-message") && player.hasPermission(system.getString("listener.onJoin.motd-permission"))){
            // The configured delay is in seconds and is multiplied by 20 ticks; the player must
            // still be online when the task runs.
            Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                @Override
                public void run() {
                    if(player != null && player.isOnline()){

                        player.sendMessage(ChatColor.GOLD + messages.getString("english.JOIN_MOTD"));
                    }
                    
                }
            }, (20L*system.getInt("listener.onJoin.motd-delay")));
        }
        
        if(system.getBoolean("Database.auto-sync.onJoin") == true && system.getBoolean("Database.auto-sync.wait-authme") == false){
            // Waits 20 ticks, about a second, and skips the sync if the player has left meanwhile.
            Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                @Override
                public void run() {
                    if(player.isOnline()){
                        main.getDBM().syncPlayer(player);
                    }
                    
                }
            }, 20L);
        }
    }
}
