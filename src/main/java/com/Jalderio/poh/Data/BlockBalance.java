/*
 * Keeps each player's block count in balances.yml, keyed by player name, in static state that the
 * constructor sets up. The constructor must run before getBlocks or setBlocks, since they read its
 * configuration. It creates and loads the file only when Econ.enabled is on. getBlocks gives an
 * unknown player the configured starting amount and saves at once, and setBlocks stores the new
 * value and saves.
 */
package com.Jalderio.poh.Data;

import com.Jalderio.poh.POHMain;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Stores each player's block balance in balances.yml.
 */
public class BlockBalance {
	private static File balFile;
	private static FileConfiguration bal;
	/**
	 * Set true only after a load succeeds, so a failed or skipped load keeps save from writing.
	 */
	private static boolean loaded;

	public BlockBalance() {
		balFile = new File(POHMain.getInstance().getDataFolder(), "balances.yml");
		bal = new YamlConfiguration();
		loaded = false;
		if (POHMain.getInstance().config.getBoolean("Econ.enabled")) {
			if (!balFile.exists()) {
				balFile.getParentFile().mkdirs();
				try {
					balFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				bal.load(balFile);
				loaded = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing when the economy is off or balances.yml could not be read, so setBlocks then
	 * changes only the in-memory value and the file is not written over.
	 */
	public static void save() {
		if (POHMain.getInstance().config.getBoolean("Econ.enabled") && loaded) {
			try {
				bal.save(balFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static int getBlocks(Player player) {
		if (bal.contains(player.getName())) {
			return bal.getInt(player.getName());
		} else {
			// A first lookup stores Econ.startingBlocks for the player, so later calls take the
			// contains branch.
			bal.set(player.getName(), POHMain.getInstance().config.getInt("Econ.startingBlocks"));
			save();
			return bal.getInt(player.getName());
		}
	}

	public static void setBlocks(Player player, int newval) {
		bal.set(player.getName(), newval);
		save();
	}
}
