// Stand-in for the MobArena plug-in: the names of the players in an arena.
package com.garbagemule.MobArena;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class MobArena extends JavaPlugin {
    final Set<String> inArena = new HashSet<String>();
}
