// Stand-in for Bukkit's Scoreboard: its objectives by name; no objective is shown in a slot here.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<String, Objective>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    /**
     * The criteria is ignored here, unlike Bukkit.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(name);
        objectives.put(name, objective);
        return objective;
    }

    public void clearSlot(DisplaySlot slot) {
    }
}
