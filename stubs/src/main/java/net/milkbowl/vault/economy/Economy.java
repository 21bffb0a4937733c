// Stand-in for Vault's Economy service: accounts and balances by player name.
package net.milkbowl.vault.economy;

public interface Economy {
    boolean hasAccount(String player);

    boolean createPlayerAccount(String player);

    double getBalance(String player);

    /**
     * Vault returns an EconomyResponse here, not a boolean.
     */
    boolean withdrawPlayer(String player, double amount);

    boolean depositPlayer(String player, double amount);
}
