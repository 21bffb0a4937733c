// Stand-in for the Bukkit server API (1.7): the static door to the one running stand-in Server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    /** Set by each new Server; the newest one is the running server. */
    public static void setServer(Server running) {
        // Bukkit throws when a server is already set; this stub replaces it.
        server = running;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Player[] getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static ServicesManager getServicesManager() {
        return server.getServicesManager();
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }
}
