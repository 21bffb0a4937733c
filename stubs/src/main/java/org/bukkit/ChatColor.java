// Stand-in for Bukkit's ChatColor: a colour is its section-sign code.
package org.bukkit;

public enum ChatColor {
    GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
