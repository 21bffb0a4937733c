// Stand-in for Bukkit's Objective: a named objective of a scoreboard.
package org.bukkit.scoreboard;

public class Objective {
    private final String name;

    Objective(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
