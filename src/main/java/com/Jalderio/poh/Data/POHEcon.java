/*
 * Looks up the registered Vault Economy once, in the constructor, and keeps it in a static field
 * through which the static helpers read the currency name and check, take or pay money by player
 * name.
 */
package com.Jalderio.poh.Data;

import com.Jalderio.poh.POHMain;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Pays and charges players through the server's economy, found as a Vault Economy service.
 */
public class POHEcon {
	private static Economy econ;

	public POHEcon(POHMain instance) {
		RegisteredServiceProvider<Economy> rsp = instance.getServer().getServicesManager().getRegistration(Economy.class);
		// With no provider registered, econ is left unset, so the static helpers need a
		// constructor call that found one.
		if (rsp == null) {
			instance.getLogger().severe("No economy was found, so blocks cannot be bought or sold");
			return;
		}
		econ = rsp.getProvider();
	}

	public static String getEconNamePlural() {
		return econ.currencyNamePlural();
	}

	public static boolean hasBalanceAbove(Player player, double amount) {
		return econ.has(player.getName(), amount);
	}

	public static void takeMoney(Player player, double amount) {
		econ.withdrawPlayer(player.getName(), amount);
	}

	public static void pay(Player player, double amount) {
		econ.depositPlayer(player.getName(), amount);
	}
}
