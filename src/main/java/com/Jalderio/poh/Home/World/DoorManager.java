/*
 * Keeps the teleport state for player homes and moves players in and out of them, persisting it to
 * Configs/Doors.yml. Locations are held as "world/x/y/z" strings made by deconstructLocation and
 * read back by rebuildLocation. Three collections are shared: the entry door locations, each
 * owner's home centre, and each player's position before entering, which tpPlayerIn and
 * tpPlayerInGuest record and the out methods consume. An owner's centre must be stored by
 * loadHouseToMemory before tpPlayerIn or isLocationInHomeBounds is called for that owner.
 */
package com.Jalderio.poh.Home.World;

import com.Jalderio.poh.Data.BlockStorage;
import com.Jalderio.poh.POHMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DoorManager {
	/**
	 * Door locations as serialized strings; a lookup matches only the exact same text, such as
	 * "world/10.0/64.0/5.0".
	 */
	public List<String> locsOfTpInDoors = new ArrayList<String>();
	public Map<String, String> locsOfTheTp = new HashMap<String, String>();
	/**
	 * Player name to the serialized location held before teleporting in; each out method removes
	 * the entry.
	 */
	public Map<String, String> lastLocation = new HashMap<String, String>();
	public POHMain main;
	FileConfiguration save;
	File saveLoc;
	/** False while Doors.yml could not be read, so save() does not write over it. */
	boolean loaded;

	public DoorManager(POHMain instance) {
		this.main = instance;
		this.save = new YamlConfiguration();
		this.saveLoc = new File(this.main.getDataFolder().getPath(),
				"Configs" + File.separator + "Doors" + ".yml");
		if (!saveLoc.exists()) {
			this.saveLoc.getParentFile().mkdirs();
			try {
				saveLoc.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.load();
	}

	public void load() {
		if (this.saveLoc.exists()) {
			try {
				this.save.load(this.saveLoc);
				this.loaded = true;
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			// The YAML keeps name lists under owners and idlers plus one name.home or name.from
			// key per name, and those lists drive the reads below. If loading failed, the lists
			// come back empty and loaded stays false.
			this.locsOfTpInDoors = this.save.getStringList("in");
			List<String> owners = this.save.getStringList("owners");
			for (String s : owners) {
				this.locsOfTheTp.put(s, this.save.getString(s + ".home"));
			}
			List<String> idlers = this.save.getStringList("idlers");
			for (String s : idlers) {
				this.lastLocation.put(s, this.save.getString(s + ".from"));
			}
		}
	}

	public void save() {
		if (!this.loaded) {
			return;
		}
		// The file is recreated, then the whole kept configuration is written, including keys set
		// by earlier calls.
		if (this.saveLoc.exists()) {
			this.saveLoc.delete();
		}
		this.saveLoc.getParentFile().mkdirs();
		try {
			this.saveLoc.createNewFile();
		} catch (IOException e) {

			e.printStackTrace();
		}
		this.save.set("in", this.locsOfTpInDoors);
		List<String> owners = new ArrayList<String>();

		for (Map.Entry<String, String> e : this.locsOfTheTp.entrySet()) {
			owners.add(e.getKey());
			this.save.set(e.getKey() + ".home", e.getValue());
		}
		this.save.set("owners", owners);
		List<String> idlers = new ArrayList<String>();
		for (Map.Entry<String, String> e : this.lastLocation.entrySet()) {
			idlers.add(e.getKey());
			this.save.set(e.getKey() + ".from", e.getValue());
		}
		this.save.set("idlers", idlers);
		try {
			this.save.save(this.saveLoc);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addDoor(Location loc) {
		locsOfTpInDoors.add(deconstructLocation(loc));
	}

	/**
	 * A door is two blocks tall, so a location matches if it, the block above or the block below
	 * was registered.
	 */
	public boolean isValidTpInDoor(Location door) {
		Location plusDoor = door.clone();
		plusDoor.setY(door.getY() + 1);
		Location minsDoor = door.clone();
		minsDoor.setY(door.getY() - 1);
		if (!locsOfTpInDoors.contains(deconstructLocation(door))
				&& !locsOfTpInDoors.contains(deconstructLocation(plusDoor))
				&& !locsOfTpInDoors.contains(deconstructLocation(minsDoor))) {
			return false;
		}
		return true;
	}

	public void loadHouseToMemory(Player owner, Location locOfPaste, BlockStorage stor) {
		// Centre of the pasted region by integer division, e.g. x1 = 100 and x2 = 20 give (100 +
		// 120) / 2 = 110; x1, y1 and z1 must already hold the paste corner set by PasteToLoc.
		int xCentre = ((stor.x1) + (stor.x1 + stor.x2)) / 2;
		int zCentre = ((stor.z1) + (stor.z1 + stor.z2)) / 2;
		int yCentre = ((stor.y1) + (stor.y1 + stor.y2)) / 2;
		Location whereTo = new Location(stor.w, xCentre, yCentre, zCentre);
		locsOfTheTp.put(owner.getName(), deconstructLocation(whereTo));
	}

	public void unloadHouse(Player owner) {
		locsOfTheTp.remove(owner.getName());
		// The key is cleared in the kept configuration too, because save() writes that object out
		// and would otherwise keep the old home.
		this.save.set(owner.getName() + ".home", null);
		this.save();
	}

	public void tpPlayerIn(Player player) {
		// Stored before the teleport so tpPlayerOut can return the player here.
		lastLocation.put(player.getName(), deconstructLocation(player.getLocation()));
		if (this.main.config.getBoolean("Homes.lookForSpawn")) {
			int rad = this.main.config.getInt("Homes.lookForSpawnRadius");
			int block = this.main.config.getInt("Homes.spawnBlockId");
			// Scans a cube around the home centre for the first block whose type id equals the
			// configured spawn block, in ascending x, then y, then z order.
			List<Block> blocks = DoorManager.getBlockInRange(rad, rebuildLocation(locsOfTheTp.get(player.getName())));
			Location foundAt = null;
			for (Block b : blocks) {
				if (b.getTypeId() == block) {
					foundAt = b.getLocation();
					break;
				}
			}
			if (foundAt == null) {
				this.main.getLogger().severe("No instance of " + block + " found within a " + rad
						+ " block radius of " + player.getName() + "'s house");

				this.main.getLogger().severe("Trying old tp in method");
				player.teleport(rebuildLocation(locsOfTheTp.get(player.getName())));
				player.sendMessage(ChatColor.GREEN + "You have arrived at your home");
				return;
			}
			// The player is placed one block above the marker block, standing on it.
			foundAt.setY(foundAt.getY() + 1);
			player.teleport(foundAt);
		} else {

			player.teleport(rebuildLocation(locsOfTheTp.get(player.getName())));
		}
		player.sendMessage(ChatColor.GREEN + "You have arrived at your home");

	}

	public boolean isLocationInHomeBounds(Player player) {
		List<Block> blocks = DoorManager.getBlockInRange(this.main.config.getInt("Homes.insideOfHomeRadius"),
				rebuildLocation(locsOfTheTp.get(player.getName())));
		double highX = 0;
		double highZ = 0;
		double highY = 0;

		double lowX = 0;
		double lowZ = 0;
		double lowY = 0;

		for (Block b : blocks) {
			double x = b.getLocation().getX();
			// The first block seeds both high and low, so the box spans the minimum and maximum
			// block corner coordinates.
			if (b == blocks.get(0)) {

				highX = x;
				lowX = x;
			} else {
				if (x > highX) {
					highX = x;
				}
				if (x < lowX) {
					lowX = x;
				}
			}
			double y = b.getLocation().getY();
			if (b == blocks.get(0)) {

				highY = y;
				lowY = y;
			} else {
				if (y > highY) {
					highY = y;
				}
				if (y < lowY) {
					lowY = y;
				}
			}
			double z = b.getLocation().getZ();
			if (b == blocks.get(0)) {
				highZ = z;
				lowZ = z;
			} else {
				if (z > highZ) {
					highZ = z;
				}
				if (z < lowZ) {
					lowZ = z;
				}
			}
		}
		Location loc = player.getLocation();
		// Comparisons are strict: with radius 3 around x = 5, blocks run from 2 to 8 and the
		// player's x must lie between 2 and 8 exclusive. An empty block list leaves every bound at
		// 0 and gives false.
		if (loc.getX() > lowX && loc.getX() < highX) {

			if (loc.getY() > lowY && loc.getY() < highY) {

				if (loc.getZ() > lowZ && loc.getZ() < highZ) {
					return true;
				} else
					return false;
			} else
				return false;
		}
		return false;
	}

	/**
	 * Collects every block in the cube of side 2 * radius + 1 centred on the location's block,
	 * e.g. 125 blocks for radius 2; a negative radius gives an empty list.
	 */
	public static List<Block> getBlockInRange(int radius, Location ploc) {
		List<Block> blocks = new ArrayList<Block>();

		Block startingPoint = ploc.getBlock();

		for (int x = startingPoint.getX() - radius; x <= startingPoint.getX() + radius; x++) {
			for (int y = startingPoint.getY() - radius; y <= startingPoint.getY() + radius; y++) {
				for (int z = startingPoint.getZ() - radius; z <= startingPoint.getZ() + radius; z++) {
					Block b = startingPoint.getWorld().getBlockAt(x, y, z);
					blocks.add(b);
				}
			}
		}

		return blocks;
	}

	/**
	 * Same marker search as tpPlayerIn, but around the given house location instead of the
	 * player's own home.
	 */
	public void tpPlayerInGuest(Player player, Location loc) {
		lastLocation.put(player.getName(), deconstructLocation(player.getLocation()));
		if (this.main.config.getBoolean("Homes.lookForSpawn")) {
			int rad = this.main.config.getInt("Homes.lookForSpawnRadius");
			int block = this.main.config.getInt("Homes.spawnBlockId");
			List<Block> blocks = DoorManager.getBlockInRange(rad, loc);
			Location foundAt = null;
			for (Block b : blocks) {
				if (b.getTypeId() == block) {
					foundAt = b.getLocation();
					break;
				}
			}
			if (foundAt == null) {
				this.main.getLogger().severe("No instance of " + block + " found within a " + rad
						+ " block radius of the house " + player.getName() + " is visiting");

				this.main.getLogger().severe("Trying old tp in method");
				player.teleport(loc);
				player.sendMessage(ChatColor.GREEN + "You have entered a house");
				return;
			}
			foundAt.setY(foundAt.getY() + 1);
			player.teleport(foundAt);
		} else {

			player.teleport(loc);
		}
		player.sendMessage(ChatColor.GREEN + "You have entered a house");

	}

	public void tpGuestOutKeycard(Player player) {
		// Requires a recorded entry location; removing it lets the next entry record a fresh one.
		Location out = rebuildLocation(lastLocation.get(player.getName()));
		lastLocation.remove(player.getName());
		player.teleport(out);
		player.sendMessage(ChatColor.GREEN + "You have left a home");
	}

	public void tpPlayerOut(Player player) {
		Location out = rebuildLocation(lastLocation.get(player.getName()));
		lastLocation.remove(player.getName());
		player.teleport(out);
		player.sendMessage(ChatColor.GREEN + "You have left your home");
	}

	public void tpPlayerOutGuest(Player player) {
		Location out = rebuildLocation(lastLocation.get(player.getName()));
		lastLocation.remove(player.getName());
		player.teleport(out);
		player.sendMessage(ChatColor.GREEN + "You have left a home");
		if (this.main.config.getBoolean("Invite.consumeOnUse")) {

			// Removes one item from whatever stack is in hand, and the stack once it is empty.
			ItemStack stack = player.getItemInHand();
			stack.setAmount(stack.getAmount() - 1);
			player.setItemInHand(stack.getAmount() > 0 ? stack : null);
		}
	}

	/**
	 * Produces "world/x/y/z" with coordinates as doubles; pitch and yaw are not stored.
	 */
	public String deconstructLocation(Location loc) {
		StringBuilder sb = new StringBuilder();
		sb.append(loc.getWorld().getName());
		sb.append("/");
		sb.append(loc.getX());
		sb.append("/");
		sb.append(loc.getY());
		sb.append("/");
		sb.append(loc.getZ());
		return sb.toString();
	}

	public Location rebuildLocation(String string) {
		String[] parts = string.split("/");
		// Bukkit returns null for a world that is not loaded, which gives a Location without a
		// world.
		World w = main.getServer().getWorld(parts[0]);
		Location l = new Location(w, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
				Double.parseDouble(parts[3]));
		return l;
	}
}
