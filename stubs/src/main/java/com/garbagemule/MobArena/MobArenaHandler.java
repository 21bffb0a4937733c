// Stand-in for MobArena's handler: asks the MobArena stand-in whether a player is in an arena.
package com.garbagemule.MobArena;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MobArenaHandler {
    public boolean isPlayerInArena(Player player) {
        return ((MobArena) Bukkit.getPluginManager().getPlugin("MobArena")).inArena.contains(player.getName());
    }
}
