/*
 * Tracks home blocks as a map from location to owner name, kept in blocks.met as a "points" list
 * and used only when Homes.staticHomeBlocks is on. enable reads the list, rebuilds each location
 * and tags its block with PLBY_USER metadata holding the owner; disable writes the whole map back.
 * addBlock, hasBlock and removeBlock touch only the map, so their changes reach disk through
 * disable. A load error disables the plugin and nulls metaData, which disable checks.
 */
package com.Jalderio.poh.Data;

import com.Jalderio.poh.POHMain;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class MetaUtil {
	private static Map<Location, String> homeBlocks = new HashMap<>();
	private static File metaFile;
	private static FileConfiguration metaData;

	public static void enable() {
		if (POHMain.getInstance().config.getBoolean("Homes.staticHomeBlocks")) {
			metaFile = new File(POHMain.getInstance().getDataFolder(), "blocks.met");
			metaData = new YamlConfiguration();
			if (!metaFile.exists()) {
				// A missing file leaves the map empty and metaData as an empty configuration, so
				// disable can still create and write the file later.
				return;
			}
			try {
				metaData.load(metaFile);
			} catch (FileNotFoundException e) {
				POHMain.getInstance().getLogger().severe(
						"\n POH encountered an error. \n A brief description can be found below. \n   Type: File Not Found \n   At Line: 36 (MetaUtil) \n   Severity: Terminal \n");
				// Null marks a failed load; disable tests for it and skips saving.
				metaData = null;
				Bukkit.getServer().getPluginManager().disablePlugin(POHMain.getInstance());
				return;
			} catch (IOException e) {
				POHMain.getInstance().getLogger().severe(
						"\n POH encountered an error. \n A brief description can be found below. \n   Type: Input Output \n   At Line: 36 (MetaUtil) \n   Severity: Terminal \n");
				metaData = null;
				Bukkit.getServer().getPluginManager().disablePlugin(POHMain.getInstance());
				return;
			} catch (InvalidConfigurationException e) {
				POHMain.getInstance().getLogger().severe(
						"\n POH encountered an error. \n A brief description can be found below. \n   Type: Invalid \n   At Line: 36 (MetaUtil) \n   Severity: Terminal \n");
				metaData = null;
				Bukkit.getServer().getPluginManager().disablePlugin(POHMain.getInstance());
				return;
			}
			List<String> points = null;
			// A file without "points" is logged but read as an empty list.
			if (!metaData.contains("points")) {
				POHMain.getInstance().getLogger().severe(
						"\n POH encountered an error. \n A brief description can be found below. \n   Type: Blank Values \n   At Line: 52 (MetaUtil) \n   Severity: Minor \n");
				points = new ArrayList<>();
			} else {
				points = metaData.getStringList("points");
			}
			for (String s : points) {
				// Entries look like "world/10.0/64.0/-3.0%val%owner": the first part goes to
				// rebuildLocation, the second is the owner. The put comes after both parts are
				// read, so a bad entry adds nothing to the map.
				String[] parts = s.split("%val%");
				Location loc = null;
				try {
					loc = rebuildLocation(parts[0]);
					String owner = parts[1];
					homeBlocks.put(loc, owner);
				} catch (Exception e) {
					POHMain.getInstance().getLogger().severe(
							"\n POH encountered an error. \n A brief description can be found below. \n   Type: Invalid Values \n   Entry: " + s + " \n   Severity: Minor \n");
					// Probe each part to report which one is missing
					try {
						// Each probe logs only when indexing throws, meaning split gave fewer
						// parts than that index; an entry with no %val% gives one part, so only
						// the second probe logs.
						if (parts[0] == null) {

						}
					} catch (Exception e1) {
						POHMain.getInstance().getLogger().severe(
								"\n POH encountered an error. \n A brief description can be found below. \n   Type: Blank Values \n   At Line: 66 (MetaUtil) \n   Severity: Minor \n");
					}
					try {
						if (parts[1] == null) {

						}
					} catch (Exception e2) {
						POHMain.getInstance().getLogger().severe(
								"\n POH encountered an error. \n A brief description can be found below. \n   Type: Blank Values \n   At Line: 67 (MetaUtil) \n   Severity: Minor \n");
					}
				}
			}

			// A block that already carries PLBY_USER keeps its existing value.
			for (Map.Entry<Location, String> e : homeBlocks.entrySet()) {
				if (e.getKey().getBlock().hasMetadata("PLBY_USER")) {
					continue;
				}
				e.getKey().getBlock().setMetadata("PLBY_USER",
						new FixedMetadataValue(POHMain.getInstance(), e.getValue()));
			}
		}
	}

	/**
	 * Nothing is written when blocks.met failed to load, so the file is kept as it is.
	 */
	public static void disable() {
		if (POHMain.getInstance().config.getBoolean("Homes.staticHomeBlocks") && metaData != null) {
			List<String> keys = new ArrayList<>();
			for (Map.Entry<Location, String> e : homeBlocks.entrySet()) {
				// Each entry uses the same format that enable splits on %val%.
				keys.add(deconstructLocation(e.getKey()) + "%val%" + e.getValue());
			}
			// The new list replaces the old one, so removed blocks drop out of the file.
			metaData.set("points", keys);
			// The file may not exist yet when enable found none on a first run.
			if (!metaFile.exists()) {
				metaFile.getParentFile().mkdirs();
				try {
					metaFile.createNewFile();
				} catch (IOException e) {
					POHMain.getInstance().getLogger().severe(
							"\n POH encountered an error. \n A brief description can be found below. \n   Type: Input Output \n   At Line: 110 (MetaUtil) \n   Severity: Terminal \n");
					Bukkit.getServer().getPluginManager().disablePlugin(POHMain.getInstance());
					return;
				}
			}
			try {
				metaData.save(metaFile);
			} catch (IOException e) {
				POHMain.getInstance().getLogger().severe(
						"\n POH encountered an error. \n A brief description can be found below. \n   Type: Input Output \n   At Line: 116 (MetaUtil) \n   Severity: Terminal \n");
				Bukkit.getServer().getPluginManager().disablePlugin(POHMain.getInstance());
				return;
			}
		}
	}

	/**
	 * Only the map changes; in this class block metadata is set only in enable.
	 */
	public static void addBlock(Location loc, Player owner) {
		homeBlocks.put(loc, owner.getName());
	}

	public static boolean hasBlock(Location loc) {
		return homeBlocks.containsKey(loc);
	}

	public static void removeBlock(Location loc) {
		homeBlocks.remove(loc);
	}

	private static String deconstructLocation(Location loc) {
		StringBuilder sb = new StringBuilder();
		// Coordinates are written as doubles, giving for example "world/10.0/64.0/-3.0", which
		// rebuildLocation parses back.
		sb.append(loc.getWorld().getName());
		sb.append("/");
		sb.append(loc.getX());
		sb.append("/");
		sb.append(loc.getY());
		sb.append("/");
		sb.append(loc.getZ());
		return sb.toString();
	}

	/**
	 * Reverses deconstructLocation. The first part is looked up as a world name, and the next
	 * three are parsed as x, y and z. A world that is not loaded fails like a bad number.
	 */
	private static Location rebuildLocation(String string) {
		String[] parts = string.split("/");
		World w = POHMain.getInstance().getServer().getWorld(parts[0]);
		if (w == null) {
			throw new IllegalArgumentException("No world named " + parts[0]);
		}
		Location l = new Location(w, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
				Double.parseDouble(parts[3]));
		return l;
	}
}
