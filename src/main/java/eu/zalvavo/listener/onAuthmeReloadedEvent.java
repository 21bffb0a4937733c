package eu.zalvavo.listener;

import eu.zalvavo.database.SConfig;
import eu.zalvavo.main.Tvos;
import eu.zalvavo.manager.PlayerManager;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class onAuthmeReloadedEvent implements Listener {
    
    Tvos main;
    FileConfiguration system;
    
    public onAuthmeReloadedEvent(Tvos t){
        this.main = t;
        this.system = SConfig.getConfig();
    }
    
    @EventHandler
    public void onAuth(LoginEvent e){
        if(!e.isLogin()){
            return;
        }
        Player player = e.getPlayer();
        loadPlayer(player);
    }
    
    /*
     * Retries after a delay until the managed player
     * is authenticated, then syncs it
     */
    void loadPlayer(final Player player){
        // Delay between checks, read from the hooks config, with 20 ticks used if the lookup
        // throws.
        int ticks;
        try{
            ticks = system.getInt("Hooks.authme-reloaded-ticks");
        }catch(Exception e){
            ticks = 20;
        }
        // Each run reschedules itself until the player is authenticated, so it keeps polling with
        // no limit while they stay online and unauthenticated; it stops once they are offline.
        Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
            @Override
            public void run() {
                if(!player.isOnline()) return;
                
                PlayerManager pm = PlayerManager.getManagedPlayer(player);
                
                if(player != null && pm.isAuthenticated()){
                    
                    // Syncs here only when join sync is set to wait for AuthMe; onJoin handles the
                    // other case.
                    if(system.getBoolean("Database.auto-sync.onJoin") && system.getBoolean("Database.auto-sync.wait-authme")){
                        main.getDBM().syncPlayer(player);
                    }
                    
                    return;
                }else{
                    loadPlayer(player);
                }

            }
        }, ticks);
    }
}
