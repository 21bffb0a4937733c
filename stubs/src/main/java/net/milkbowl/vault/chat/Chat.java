// Stand-in for Vault's Chat service; the stand-in Vault registers no provider of it.
package net.milkbowl.vault.chat;

public interface Chat {
}
