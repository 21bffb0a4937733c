// Stand-in for the Vault plug-in: on enable it registers an in-memory Economy, balances by player name.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Real Vault registers an Economy only for an installed economy plug-in; this stub always
        // registers its own.
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this);
    }

    private static class MemoryEconomy implements Economy {
        private final Map<String, Double> balances = new HashMap<String, Double>();

        @Override
        public boolean hasAccount(String player) {
            return balances.containsKey(player);
        }

        @Override
        public boolean createPlayerAccount(String player) {
            return balances.putIfAbsent(player, 0.0) == null;
        }

        @Override
        public double getBalance(String player) {
            return hasAccount(player) ? balances.get(player) : 0;
        }

        /** Fails without an account or when the balance is too low. */
        @Override
        public boolean withdrawPlayer(String player, double amount) {
            if (!hasAccount(player) || amount < 0 || getBalance(player) < amount) {
                return false;
            }
            balances.put(player, getBalance(player) - amount);
            return true;
        }

        /** Fails without an account. */
        @Override
        public boolean depositPlayer(String player, double amount) {
            if (!hasAccount(player) || amount < 0) {
                return false;
            }
            balances.put(player, getBalance(player) + amount);
            return true;
        }
    }
}
