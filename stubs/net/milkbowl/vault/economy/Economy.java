// Stand-in for the server's economy service, as a Vault Economy (stubs/): only the calls POHEcon makes.
package net.milkbowl.vault.economy;

public interface Economy {
	String currencyNamePlural();

	boolean has(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);
}
