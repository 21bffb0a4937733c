/*
 * Registers a listener for player interactions whose handler takes no action on the event.
 */
package eu.zalvavo.listener;

import eu.zalvavo.main.Tvos;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class onInteract implements Listener {
    
    Tvos main;

    public onInteract(Tvos t){
        this.main = t;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e){

        
    }
}
