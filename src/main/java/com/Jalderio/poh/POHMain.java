/*
 * Runs a Bukkit plugin for player homes. onEnable builds the shared helpers, registers the two
 * listeners, loads config.yml with defaults and loads door data; onDisable saves that state in
 * turn and then drops every reference. onCommand dispatches three commands: poh for players, cpoh
 * for the console, and upgrade, which builds a paper item whose lore lists block names. Per-player
 * state lives in maps and lists keyed by the Player object: selection flags in data, open upgrade
 * lists in currentUpgrades, and pending moveout confirmations in warned. The static instance and
 * server fields expose the running plugin to other classes between enable and disable.
 */
package com.Jalderio.poh;

import com.Jalderio.poh.Data.BlockBalance;
import com.Jalderio.poh.Data.BlockStorage;
import com.Jalderio.poh.Data.DataManager;
import com.Jalderio.poh.Data.MetaUtil;
import com.Jalderio.poh.Data.POHEcon;
import com.Jalderio.poh.Data.POHMsg;
import com.Jalderio.poh.Data.POHPerms;
import com.Jalderio.poh.Data.SaveManager;
import com.Jalderio.poh.Data.Util.ItemUtil;
import com.Jalderio.poh.Data.Util.PaginateUtil;
import com.Jalderio.poh.Home.World.DoorManager;
import com.Jalderio.poh.Home.World.HomeWorld;
import com.Jalderio.poh.Listeners.PListener;
import com.Jalderio.poh.Listeners.UpgradeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin object that Bukkit drives through onEnable, onCommand and onDisable; the fields below
 * are shared with the helpers built in onEnable.
 */
public class POHMain extends JavaPlugin {

	/**
	 * Assigned first thing in onEnable and set back to null in onDisable, so getInstance returns
	 * null outside that window.
	 */
	private static POHMain instance;

	/**
	 * Per-player selection state. Entries are created lazily by /poh door, /poh cancel and /poh
	 * select, each calling init() before first use, and /poh define reads the stored selection
	 * from here.
	 */
	public Map<Player, DataManager> data = new HashMap<Player, DataManager>();

	/**
	 * Scratch reference for a player's four selection flags. Each of door, select and cancel
	 * points it at that player's own functions array, so its writes change that array in place;
	 * the array created here is dropped at the first such command.
	 */
	private static Boolean[] temp = new Boolean[4];

	/**
	 * Loaded in enableConfig and read throughout onCommand, for example World.name,
	 * General.keyItemId and the Econ prices.
	 */
	public FileConfiguration config;
	/**
	 * Points at config.yml inside the plugin's data folder; used both for loading and for the two
	 * saves.
	 */
	public File configLoc;
	public HomeWorld hw;
	public DoorManager dm;
	/**
	 * Static copy of getServer(), set in onEnable and read by /poh world to look up the homes
	 * world.
	 */
	public static Server server;
	public HName hname;

	/**
	 * Holds an open upgrade per player, from /upgrade new until /upgrade finish removes it; each
	 * list keeps block names in the order they were added.
	 */
	public Map<Player, List<String>> currentUpgrades = new HashMap<Player, List<String>>();

	/**
	 * Players who ran /poh moveout once and were shown the warning; a second run by a player in
	 * this list deletes the home.
	 */
	public List<Player> warned = new ArrayList<Player>();

	/**
	 * False while config.yml could not be read, so the owner's file is not written over.
	 */
	private boolean configRead;

	/**
	 * Order matters here: instance is set before any helper is built, and config is loaded before
	 * Items, BlockBalance, HomeWorld and DoorManager are created, so any config reads they make
	 * see the filled-in defaults.
	 */
	@Override
	public void onEnable() {

		instance = this;

		hname = new HName(this);

		new POHPerms(this);

		new POHEcon(this);

		server = getServer();

		getServer().getPluginManager().registerEvents(new PListener(this), this);

		getServer().getPluginManager().registerEvents(new UpgradeListener(), this);

		config = new YamlConfiguration();

		configLoc = new File(getDataFolder(), "config.yml");

		// Must run after config and configLoc are assigned on the two lines above, since it reads
		// and writes both.
		enableConfig();

		new Items(this);

		new BlockBalance();

		hw = new HomeWorld(getServer(), this);

		dm = new DoorManager(this);

		// Restores door state after dm is built; pairs with dm.save in onDisable and after door or
		// house deletion.
		dm.load();

		MetaUtil.enable();

	}

	/**
	 * Static access for classes that do not hold a reference to the plugin; null before onEnable
	 * and after onDisable.
	 */
	public static POHMain getInstance() {

		return instance;

	}

	/**
	 * Creates an empty config.yml on first run, loads it, fills in missing defaults and writes it
	 * back. Load and save errors are printed, and the plugin carries on with whatever was loaded;
	 * a file that failed to load is left as it is.
	 */
	private void enableConfig() {

		// On first run an empty file is created, so the load below succeeds with no keys and every
		// default that follows gets filled in.
		if (!configLoc.exists()) {

			// The plugin data folder may not exist yet, and createNewFile fails unless its parent
			// directory is there.
			configLoc.getParentFile().mkdirs();

			try {

				configLoc.createNewFile();

			} catch (IOException e) {

				// If creation fails, the load below throws an IOException, configRead stays false
				// and nothing is written back.
				e.printStackTrace();

			}

		}

		try {

			config.load(configLoc);

			// Set only after a successful load; both this method and onDisable check it before
			// saving.
			configRead = true;

		} catch (IOException | InvalidConfigurationException e) {

			e.printStackTrace();

		}

		// Each check adds a key only when it is absent, so values the owner already set are kept.
		// For example, an existing World.name of "Town" stays, while a missing World.MaxZ becomes
		// 10000.
		if (!config.contains("General.wand")) {

			config.set("General.wand", 369);

		}

		if (!config.contains("General.wandName")) {

			config.set("General.wandName", "&aHouse Wand");

		}

		if (!config.contains("Homes.overwriteSameNames")) {

			config.set("Homes.overwriteSameNames", true);

		}

		if (!config.contains("General.deedName")) {

			config.set("General.deedName", "House Deed");

		}

		if (!config.contains("General.keyItemId")) {

			config.set("General.keyItemId", 371);

		}

		if (!config.contains("General.checkForUpdates")) {

			config.set("General.checkForUpdates", false);

		}

		if (!config.contains("Homes.buildInHomesWorld")) {

			config.set("Homes.buildInHomesWorld", false);

		}

		if (!config.contains("Homes.breakInHomesWorld")) {

			config.set("Homes.breakInHomesWorld", false);

		}

		if (!config.contains("Homes.buildOnlyInsideOfHome")) {

			config.set("Homes.buildOnlyInsideOfHome", false);

		}

		if (!config.contains("Homes.insideOfHomeRadius")) {

			config.set("Homes.insideOfHomeRadius", 10);

		}

		if (!config.contains("Homes.staticHomeBlocks")) {

			config.set("Homes.staticHomeBlocks", false);

		}

		if (!config.contains("Homes.playerBasedBlockLock")) {

			config.set("Homes.playerBasedBlockLock", false);

		}

		if (!config.contains("Homes.lookForSpawn")) {

			config.set("Homes.lookForSpawn", false);

		}

		if (!config.contains("Homes.lookForSpawnRadius")) {

			config.set("Homes.lookForSpawnRadius", 10);

		}

		if (!config.contains("Homes.spawnBlockId")) {

			config.set("Homes.spawnBlockId", 19);

		}

		if (!config.contains("World.name")) {

			config.set("World.name", "Homes");

		}

		if (!config.contains("World.empty")) {

			config.set("World.empty", true);

		}

		if (!config.contains("World.TimeLock.enabled")) {

			config.set("World.TimeLock.enabled", true);

		}

		if (!config.contains("World.TimeLock.toValue")) {

			config.set("World.TimeLock.toValue", 6000);

		}

		if (!config.contains("World.displacement")) {

			config.set("World.displacement", 128);

		}

		if (!config.contains("World.MaxZ")) {

			config.set("World.MaxZ", 10000);

		}

		if (!config.contains("World.MinZ")) {

			config.set("World.MinZ", -10000);

		}

		if (!config.contains("Invite.consumeOnUse")) {

			config.set("Invite.consumeOnUse", true);

		}

		if (!config.contains("Invite.unsetName")) {

			config.set("Invite.unsetName", "&7Incomplete Invitation");

		}

		if (!config.contains("Invite.setName")) {

			config.set("Invite.setName", "Invitation");

		}

		if (!config.contains("Invite.consumeOnUse")) {

			config.set("Invite.consumeOnUse", true);

		}

		if (!config.contains("Invite.enterWithoutOwnerOnline")) {

			config.set("Invite.enterWithoutOwnerOnline", false);

		}

		if (!config.contains("Keycard.unsetName")) {

			config.set("Keycard.unsetName", "Blank Keycard");

		}

		if (!config.contains("Keycard.setName")) {

			config.set("Keycard.setName", "Keycard");

		}

		if (!config.contains("Econ.enabled")) {

			config.set("Econ.enabled", false);

		}

		if (!config.contains("Econ.startingBlocks")) {

			config.set("Econ.startingBlocks", 25);

		}

		if (!config.contains("Econ.Buyback.enabled")) {

			config.set("Econ.Buyback.enabled", false);

		}

		if (!config.contains("Econ.Buyback.pricePerblock")) {

			config.set("Econ.Buyback.pricePerblock", 5);

		}

		if (!config.contains("Econ.SellToPlayer.enabled")) {

			config.set("Econ.SellToPlayer.enabled", false);

		}

		if (!config.contains("Econ.SellToPlayer.pricePerblock")) {

			config.set("Econ.SellToPlayer.pricePerblock", 10);

		}

		// When the load failed, the defaults above exist only in memory for this run and the file
		// on disk is left as it was.
		try {

			if (configRead) {

				config.save(configLoc);

			}

		} catch (IOException e) {

			e.printStackTrace();

		}

	}

	/**
	 * Saves state in a fixed order (meta, block balances, home world, config, doors, house names)
	 * and only then clears the fields, because the save calls still need hw, dm, hname and config.
	 */
	@Override
	public void onDisable() {

		MetaUtil.disable();

		BlockBalance.save();

		hw.close();

		try {

			if (configRead) {

				// Same guard as enableConfig: a config.yml that could not be read is never
				// overwritten on shutdown.
				config.save(configLoc);

			}

		} catch (IOException e) {

			e.printStackTrace();

		}

		dm.save();

		hname.save();

		// Clears every field, static ones included, so a reload starts only from what onEnable
		// assigns; getInstance returns null from here on.
		instance = null;

		data = null;

		temp = null;

		config = null;

		configLoc = null;

		hw = null;

		dm = null;

		server = null;

		hname = null;

		currentUpgrades = null;

		warned = null;

	}

	/**
	 * Returns true for any handled input. It returns false only when the command name is none of
	 * poh, cpoh or upgrade, or cpoh comes with no arguments, and Bukkit then prints the command's
	 * usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Any sender that is not a Player, including the server console, is treated as console
		// below.
		Player player = null;

		if (sender instanceof Player) {

			player = (Player) sender;

		}

		boolean console = false;

		if (player == null) {

			console = true;

		}

		// Every /poh subcommand first needs poh.use, then its own permission node checked inside
		// its branch.
		if (cmd.getName().equalsIgnoreCase("poh")) {

			if (console) {

				sender.sendMessage(POHMsg.getConsoleWrongCommand());

				return true;

			}

			if (!POHPerms.hasPermission(player, "poh.use")) {

				player.sendMessage(POHMsg.getNoPermission("poh.use"));

				return true;

			}

			if (args.length == 0) {

				player.sendMessage(POHMsg.getNoArgs());

				return true;

			} else {

				if (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("help")) {

					if (!POHPerms.hasPermission(player, "poh.help")) {

						player.sendMessage(POHMsg.getNoPermission("poh.help"));

						return true;

					}

					// A missing or non-numeric page argument leaves page at 1; "/poh help 2" asks
					// for page 2.
					int page = 1;

					if (args.length != 1 && isInteger(args[1])) {

						page = Integer.parseInt(args[1]);

					}

					// Only entries whose permission the player holds are listed, so two players
					// can see different lists and page counts for the same command.
					List<String> commands = new ArrayList<String>();

					if (POHPerms.hasPermission(player, "poh.moveout")) {

						commands.add(POHMsg.getCmdMsg("/poh moveout", "Leave your current home. (CANNOT BE UNDONE)"));

					}

					if (POHPerms.hasPermission(player, "poh.more")) {

						commands.add(POHMsg.getCmdMsg("/poh more", "Set the held item's amount to 64"));

					}

					if (POHPerms.hasPermission(player, "poh.activate")) {

						commands.add(POHMsg.getCmdMsg("/poh activate", "Activate a placeholder item"));

					}

					if (POHPerms.hasPermission(player, "poh.list")) {

						commands.add(POHMsg.getCmdMsg("/poh list", "List owned homes"));

					}

					if (POHPerms.hasPermission(player, "poh.lookup")) {

						commands.add(POHMsg.getCmdMsg("/poh lookup <player>", "Find the name of a player's home"));

					}

					if (POHPerms.hasPermission(player, "poh.enter")) {

						commands.add(POHMsg.getCmdMsg("/poh enter <player>", "Enter a player's home"));

					}

					if (POHPerms.hasPermission(player, "poh.delete")) {

						commands.add(POHMsg.getCmdMsg("/poh delete", "See deletion commands"));

					}

					if (POHPerms.hasPermission(player, "poh.delete.door")) {

						commands.add(POHMsg.getCmdMsg("/poh delete door", "Remove a POH entry door"));

					}

					if (POHPerms.hasPermission(player, "poh.delete.house")) {

						commands.add(POHMsg.getCmdMsg("/poh delete house [player]", "Remove a player's home"));

					}

					if (POHPerms.hasPermission(player, "poh.spawn")) {

						commands.add(POHMsg.getCmdMsg("/poh spawn", "See spawning commands"));

					}

					if (POHPerms.hasPermission(player, "poh.spawn.deed")) {

						commands.add(POHMsg.getCmdMsg("/poh spawn deed [house]", "Spawn a house deed"));

					}

					if (POHPerms.hasPermission(player, "poh.door")) {

						commands.add(POHMsg.getCmdMsg("/poh door", "Create a POH entry door"));

					}

					if (POHPerms.hasPermission(player, "poh.define")) {

						commands.add(POHMsg.getCmdMsg("/poh define [name]", "Define a new home (Needs selection)"));

					}

					if (POHPerms.hasPermission(player, "poh.world")) {

						commands.add(POHMsg.getCmdMsg("/poh world", "Enter the POH home world"));

					}

					if (POHPerms.hasPermission(player, "poh.home")) {

						commands.add(POHMsg.getCmdMsg("/poh home", "Enter your POH home"));

					}

					if (POHPerms.hasPermission(player, "poh.leave")) {

						commands.add(POHMsg.getCmdMsg("/poh leave", "Leave your POH home"));

					}

					if (POHPerms.hasPermission(player, "poh.cancel")) {

						commands.add(POHMsg.getCmdMsg("/poh cancel", "Cancel a selection's creation"));

					}

					if (POHPerms.hasPermission(player, "poh.select")) {

						commands.add(POHMsg.getCmdMsg("/poh select", "Select a new model home"));

					}

					if (POHPerms.hasPermission(player, "poh.blocks")) {

						commands.add(POHMsg.getCmdMsg("/poh blocks", "Show the current amount of blocks you have."));

					}

					if (POHPerms.hasPermission(player, "poh.blocks.others")) {

						commands.add(POHMsg.getCmdMsg("/poh blocks [player]", "Show the current amount of blocks that [player] has."));

					}

					if (POHPerms.hasPermission(player, "poh.buy")) {

						commands.add(POHMsg.getCmdMsg("/poh buyblocks", "Buy build blocks from the server"));

					}

					if (POHPerms.hasPermission(player, "poh.sell")) {

						commands.add(POHMsg.getCmdMsg("/poh sellblocks", "Sell build blocks to the server"));

					}

					// The header template carries %name%, %cpage% and %max% placeholders, and
					// "Commands" is passed as the name; the same layout is reused for the home and
					// spawn lists.
					PaginateUtil rtn = new PaginateUtil(ChatColor.GREEN + "-%name%- Page " + ChatColor.DARK_GREEN + "%cpage%" + ChatColor.GREEN + " of " + ChatColor.DARK_GREEN + "%max%", "Commands", ChatColor.GREEN + " - ", ChatColor.GREEN + "Type '" + ChatColor.DARK_GREEN + "'/poh help <page>" + ChatColor.GREEN + "' to see another page").add(commands);

					rtn.paginate(player, page, 5);

					return true;

				} else if (args[0].equalsIgnoreCase("moveout")) {

					if (!POHPerms.hasPermission(player, "poh.moveout")) {

						player.sendMessage(POHMsg.getNoPermission("poh.moveout"));

						return true;

					}

					String houseName = hname.getHouse(player.getName());

					if (houseName == null) {

						player.sendMessage(ChatColor.RED + "You do not own a house!");

						return true;

					}

					// Two-step confirmation. The first run only warns and records the player; the
					// next run by a player already in warned unloads the house, removes ownership
					// and clears the entry. An entry stays until that second run, however much
					// later it comes.
					if (warned.contains(player)) {

						dm.unloadHouse(player);

						hname.removeOwner(player.getName());

						player.sendMessage(ChatColor.GREEN + "Your house has been removed. \n You may now use a deed to get a new key!");

						warned.remove(player);

					} else {

						player.sendMessage(ChatColor.GOLD + "Are you " + ChatColor.BOLD + ChatColor.UNDERLINE + ChatColor.ITALIC + "SURE" + ChatColor.RESET + ChatColor.GOLD + " that you want to remove your home?");

						player.sendMessage(ChatColor.GOLD + "Once you do, you will never be able to return, and anything left in the home will be lost.");

						player.sendMessage(ChatColor.GOLD + "If you are sure, type '" + ChatColor.YELLOW + "/poh moveout" + ChatColor.GOLD + "' again");

						warned.add(player);

					}

					return true;

				} else if (args[0].equalsIgnoreCase("more")) {

					if (!POHPerms.hasPermission(player, "poh.more")) {

						player.sendMessage(POHMsg.getNoPermission("poh.more"));

						return true;

					}

					// The held stack's amount is raised to its material's maximum, for example 64
					// for paper or 16 for a material whose stacks hold 16.
					ItemStack stack = player.getItemInHand();

					stack.setAmount(stack.getMaxStackSize());

					// Puts the changed stack back into the hand slot.
					player.setItemInHand(stack);

					return true;

				} else if (args[0].equalsIgnoreCase("activate")) {

					if (!POHPerms.hasPermission(player, "poh.activate")) {

						player.sendMessage(POHMsg.getNoPermission("poh.activate"));

						return true;

					}

					ItemStack stack = player.getItemInHand();

					// Guards the custom equals below, which reads stack's type and meta without a
					// null check.
					if (stack == null) {

						return true;

					}

					// equals here is this class's own two-argument overload, not Object.equals: it
					// matches on type plus a colour-stripped display-name containment test. The
					// checks run in order and the first match wins.
					if (equals(Items.getNonActiveKey(), stack)) {

						// Only a player who owns a house can turn the placeholder into a key,
						// because the key's name and lore carry that house name.
						if (hname.getHouse(player.getName()) == null) {

							player.sendMessage(ChatColor.RED + "You do not own a house!");

							return true;

						}

						// The key's item type comes from General.keyItemId; its lore holds the
						// owner's name on the first line and the house name on the last.
						ItemUtil key = new ItemUtil();

						key.setTypeId(config.getInt("General.keyItemId"));

						key.setName(ChatColor.YELLOW + hname.getHouse(player.getName()) + " Key");

						List<String> newLore = new ArrayList<String>();

						newLore.add(ChatColor.GRAY + player.getName());

						newLore.add(ChatColor.GRAY + "Use this key on a ");

						newLore.add(ChatColor.GRAY + "house door to enter");

						newLore.add(ChatColor.GREEN + hname.getHouse(player.getName()));

						key.setLore(newLore);

						player.setItemInHand(key);

						// Sends the changed inventory to the client so the new key shows up right
						// away.
						player.updateInventory();

						return true;

					} else if (equals(Items.getNonActiveInvitePapers(), stack)) {

						// The invitation is built from the player and their house name and
						// replaces the held item.
						player.setItemInHand(Items.getUnsetInvitePapers(player, hname.getHouse(player.getName())));

						player.sendMessage(ChatColor.GREEN + "Please hurry and hit a player in order to invite them");

						return true;

					} else if (equals(Items.getUnsetKeycard(), stack)) {

						player.setItemInHand(Items.getKeycard(player));

						player.sendMessage(ChatColor.GREEN + "Toss this keycard to friend to give them a key to your home.");

						return true;

					} else {

						player.sendMessage("This item does not need to be activated");

						return true;

					}

				} else if (args[0].equalsIgnoreCase("list")) {

					if (!POHPerms.hasPermission(player, "poh.list")) {

						player.sendMessage(POHMsg.getNoPermission("poh.list"));

						return true;

					}

					// Same page handling as help: a non-numeric second argument is ignored and
					// page 1 is shown.
					int page = 1;

					if (args.length != 1) {

						if (isInteger(args[1])) {

							page = Integer.parseInt(args[1]);

						}

					}

					List<String> homes = new ArrayList<String>();

					// Each entry shows the home name and its owner count, for example "Castle {2}"
					// when hname lists two owners for Castle.
					for (String homeName : hname.getHomes()) {

						homes.add(ChatColor.GREEN + homeName + " " + ChatColor.WHITE + "{" + hname.getThoseWhoOwn(homeName).size() + "}");

					}

					PaginateUtil rtn = new PaginateUtil(ChatColor.GREEN + "-%name%- Page " + ChatColor.DARK_GREEN + "%cpage%" + ChatColor.GREEN + " of " + ChatColor.DARK_GREEN + "%max%", "Homes", ChatColor.GREEN + " - ", ChatColor.GREEN + "Type '" + ChatColor.DARK_GREEN + "'/poh list <page>" + ChatColor.GREEN + "' to see another page").add(homes);

					rtn.paginate(player, page, 5);

					return true;

				} else if (args[0].equalsIgnoreCase("lookup")) {

					if (!POHPerms.hasPermission(player, "poh.lookup")) {

						player.sendMessage(POHMsg.getNoPermission("poh.lookup"));

						return true;

					}

					if (args.length == 1) {

						player.sendMessage("Please specify which player to lookup");

						return true;

					}

					String pname = args[1];

					// Bukkit.getPlayer matches online players by name prefix, so "/poh lookup Ste"
					// can resolve to Steve, and the reply uses the resolved full name.
					if (Bukkit.getPlayer(pname) != null) {

						Player targetPlayer = Bukkit.getPlayer(pname);

						String hnameString = hname.getHouse(targetPlayer.getName());

						if (hnameString == null) {

							player.sendMessage(ChatColor.DARK_RED + targetPlayer.getName() + ChatColor.RED + " does not have a house");

							return true;

						}

						player.sendMessage(ChatColor.DARK_GREEN + targetPlayer.getName() + ChatColor.GREEN + " lives in " + ChatColor.DARK_GREEN + hnameString);

					} else {

						player.sendMessage(ChatColor.RED + "You may only lookup online players");

					}

					return true;

				} else if (args[0].equalsIgnoreCase("enter")) {

					if (!POHPerms.hasPermission(player, "poh.enter")) {

						player.sendMessage(POHMsg.getNoPermission("poh.enter"));

						return true;

					}

					if (args.length == 1) {

						player.sendMessage(ChatColor.RED + "You need to specify what player's home you would like to enter");

						return true;

					}

					// The name is used as typed, both for the house lookup and as the key into
					// locsOfTheTp.
					String who = args[1];

					String hnameString = hname.getHouse(who);

					if (hnameString == null) {

						player.sendMessage(ChatColor.DARK_RED + who + ChatColor.RED + " does not have a house");

						return true;

					}

					// The current location is stored as a string before teleporting; /poh leave
					// relies on this entry to know the player is inside and where to send them
					// back.
					dm.lastLocation.put(player.getName(), dm.deconstructLocation(player.getLocation()));

					// locsOfTheTp maps a player name to the stored location string of their home,
					// rebuilt here into a Location.
					Location loc = dm.rebuildLocation(dm.locsOfTheTp.get(who));

					player.teleport(loc);

					player.sendMessage(ChatColor.GREEN + "You have entered " + who + "'s house");

					player.sendMessage(ChatColor.GREEN + "Leave with '/poh leave' when you're ready");

					return true;

				} else if (args[0].equalsIgnoreCase("delete")) {

					if (!POHPerms.hasPermission(player, "poh.delete")) {

						player.sendMessage(POHMsg.getNoPermission("poh.delete"));

						return true;

					}

					if (args.length == 1) {

						player.sendMessage(ChatColor.RED + "You must either be deleting a door or a house. \n See '" + ChatColor.DARK_RED + "/poh help" + ChatColor.RED + "' for more");

						return true;

					}

					// Accepts "d" as shorthand for door, and "h" for house below.
					if (args[1].equalsIgnoreCase("door") || args[1].equalsIgnoreCase("d")) {

						if (!POHPerms.hasPermission(player, "poh.delete.door")) {

							player.sendMessage(POHMsg.getNoPermission("poh.delete.door"));

							return true;

						}

						// Looks up to 200 blocks along the line of sight. The door counts only if
						// that block's location string equals a stored tp-in location exactly.
						String loc = dm.deconstructLocation(player.getTargetBlock(null, 200).getLocation());

						// The door entry is removed and the change saved right away; a block that
						// matches no stored string gets only the explanation.
						if (dm.locsOfTpInDoors.contains(loc)) {

							dm.locsOfTpInDoors.remove(loc);

							dm.save();

						} else {

							player.sendMessage(ChatColor.GREEN + "Either this door is not a tp in door, or");

							player.sendMessage(ChatColor.GREEN + "you are not looking at a door.");

						}

						return true;

					} else if (args[1].equalsIgnoreCase("house") || args[1].equalsIgnoreCase("h")) {

						if (!POHPerms.hasPermission(player, "poh.delete.house")) {

							player.sendMessage(POHMsg.getNoPermission("poh.delete.house"));

							return true;

						}

						if (args.length < 3) {

							player.sendMessage(ChatColor.RED + "You must include the name of the player who's home will be removed");

							return true;

						}

						// Removes the owner's teleport location first, then ownership through
						// hname, then saves. The confirmation is sent whether or not that player
						// had a house.
						dm.locsOfTheTp.remove(args[2]);

						player.sendMessage(ChatColor.GREEN + "Removed " + args[2] + "'s house");

						// The previous owner is told only if they are online at the time.
						if (getServer().getPlayer(args[2]) != null) {

							Player prevowner = getServer().getPlayer(args[2]);

							prevowner.sendMessage(ChatColor.RED + "Your house has been removed by " + player.getName());

							prevowner.sendMessage(ChatColor.RED + "If you believe this to be an error, alert the owner");

						}

						hname.removeOwner(args[2]);

						dm.save();

					}

				} else if (args[0].equalsIgnoreCase("spawn")) {

					if (!POHPerms.hasPermission(player, "poh.spawn")) {

						player.sendMessage(POHMsg.getNoPermission("poh.spawn"));

						return true;

					}

					int page = 1;

					// With no item named, the one spawnable item, deed, is listed.
					if (args.length == 1) {

						List<String> spawnable = new ArrayList<String>();

						spawnable.add("deed");

						PaginateUtil paginated = new PaginateUtil(ChatColor.GREEN + "-%name%- Page " + ChatColor.DARK_GREEN + "%cpage%" + ChatColor.GREEN + " of " + ChatColor.DARK_GREEN + "%max%", "Spawnable Items", ChatColor.GREEN + " - ", ChatColor.GREEN + "Type '" + ChatColor.DARK_GREEN + "/poh spawn [item]" + ChatColor.GREEN + " to spawn each one").add(spawnable);

						paginated.paginate(player, page, 5);

						return true;

					}

					if (args[1].equalsIgnoreCase("deed")) {

						if (!POHPerms.hasPermission(player, "poh.spawn.deed")) {

							player.sendMessage(POHMsg.getNoPermission("poh.spawn.deed"));

							return true;

						}

						// Joins the arguments from index 2 with spaces, so "/poh spawn deed Old
						// Mill" looks for Saves/Old Mill.yml. /poh define joins with underscores,
						// so a house defined as "Old Mill" is passed on as "Old_Mill".
						StringBuilder whereTo = new StringBuilder();

						for (int i = 2; i < args.length; i++) {

							whereTo.append(args[i]);

							if (args.length != 1 + i) {

								whereTo.append(" ");

							}

						}

						File saveLoc = new File(getDataFolder().getPath(), "Saves" + File.separator + whereTo + ".yml");

						// A deed is given only for a house whose save file exists under the data
						// folder.
						if (!saveLoc.exists()) {

							player.sendMessage(ChatColor.RED + "That house does not exist.");

							player.sendMessage(ChatColor.RED + "Please check your spelling");

							return true;

						} else {

							player.getInventory().addItem(Items.getDeed(whereTo.toString()));

							player.updateInventory();

							return true;

						}

					} else {

						// Any other item name ends the command with no message.
						return true;

					}

				} else if (args[0].equalsIgnoreCase("door")) {

					if (!POHPerms.hasPermission(player, "poh.door")) {

						player.sendMessage(POHMsg.getNoPermission("poh.door"));

						return true;

					}

					// Creates and initialises the player's DataManager on first use; select and
					// cancel do the same.
					if (!data.containsKey(player)) {

						DataManager before = new DataManager();

						before.init();

						data.put(player, before);

					}

					// This local dm shadows the dm field, so inside this branch dm is the player's
					// DataManager, not the plugin's.
					DataManager dm = data.get(player);

					// Door mode clears every flag except index 1; select sets indices 0 and 1, and
					// cancel clears all four when index 1 is set.
					temp = dm.functions;

					temp[0] = false;

					temp[1] = true;

					temp[2] = false;

					temp[3] = false;

					dm.functions = temp;

					data.put(player, dm);

					player.getInventory().addItem(Items.getHouseWand());

					player.updateInventory();

					// General.wandName may contain & colour codes, for example the default
					// "&aHouse Wand", which parseColors turns into colour formatting.
					player.sendMessage(ChatColor.GREEN + "Please select a door by right clicking with the  " + parseColors(config.getString("General.wandName")));

					return true;

				} else if (args[0].equalsIgnoreCase("define")) {

					if (!POHPerms.hasPermission(player, "poh.define")) {

						player.sendMessage(POHMsg.getNoPermission("poh.define"));

						return true;

					}

					// A player needs both a DataManager entry and a non-empty selection, which
					// /poh select and the wand fill in.
					if (!data.containsKey(player) || data.get(player).selection.blocks.isEmpty()) {

						player.sendMessage(ChatColor.GREEN + "You have not selected a house to define");

						return true;

					}

					if (args.length == 1) {

						player.sendMessage(ChatColor.GREEN + "Please supply a name for the new house");

						return true;

					}

					StringBuilder name = new StringBuilder();

					// Joins the name words with underscores: "/poh define Old Mill" gives
					// "Old_Mill".
					for (int i = 1; i < args.length; i++) {

						name.append(args[i]);

						if (args.length != 1 + i) {

							name.append("_");

						}

					}

					BlockStorage stor = data.get(player).selection;

					// The SaveManager constructor takes over from here with the name, the
					// selection and the player.
					new SaveManager(name.toString(), stor, player, this);

					return true;

				} else if (args[0].equalsIgnoreCase("world")) {

					if (!POHPerms.hasPermission(player, "poh.world")) {

						player.sendMessage(POHMsg.getNoPermission("poh.world"));

						return true;

					}

					// Sends the player to the fixed point 0, 60, 0 in the world named by
					// World.name.
					World w = server.getWorld(config.getString("World.name"));

					Location l = new Location(w, 0, 60, 0);

					// Here dm is the plugin's field again; recording the location lets /poh leave
					// bring the player back from the homes world too.
					dm.lastLocation.put(player.getName(), dm.deconstructLocation(player.getLocation()));

					player.teleport(l);

					player.sendMessage(ChatColor.GREEN + "You have been teleported to the homes world. \n Use '" + ChatColor.DARK_GREEN + "/poh leave" + ChatColor.GREEN + "' to return");

					return true;

				} else if (args[0].equalsIgnoreCase("home")) {

					if (!POHPerms.hasPermission(player, "poh.home")) {

						player.sendMessage(POHMsg.getNoPermission("poh.home"));

						return true;

					}

					String homeName = hname.getHouse(player.getName());

					if (homeName == null) {

						player.sendMessage(ChatColor.RED + "You do not own a house");

						return true;

					}

					// The player must own a house first; dm.tpPlayerIn handles the move.
					dm.tpPlayerIn(player);

					return true;

				} else if (args[0].equalsIgnoreCase("leave")) {

					if (!POHPerms.hasPermission(player, "poh.leave")) {

						player.sendMessage(POHMsg.getNoPermission("poh.leave"));

						return true;

					}

					// A player counts as inside a home only if lastLocation holds their name,
					// which /poh enter and /poh world record.
					if (!dm.lastLocation.containsKey(player.getName())) {

						player.sendMessage(ChatColor.RED + "You are not inside of a home");

						return true;

					}

					dm.tpPlayerOut(player);

					return true;

				} else if (args[0].equalsIgnoreCase("cancel")) {

					if (!POHPerms.hasPermission(player, "poh.cancel")) {

						player.sendMessage(POHMsg.getNoPermission("poh.cancel"));

						return true;

					}

					if (!data.containsKey(player)) {

						DataManager before = new DataManager();

						before.init();

						data.put(player, before);

					}

					DataManager dm = data.get(player);

					temp = dm.functions;

					// Cancel applies only while flag 1 is set, that is after /poh door or /poh
					// select.
					if (temp[1]) {

						temp[0] = false;

						temp[1] = false;

						temp[2] = false;

						temp[3] = false;

						dm.functions = temp;

						data.put(player, dm);

					} else {

						player.sendMessage(ChatColor.GREEN + "You aren't in selection mode, so you can't cancel");

					}

					return true;

				} else if (args[0].equalsIgnoreCase("select")) {

					if (!POHPerms.hasPermission(player, "poh.select")) {

						player.sendMessage(POHMsg.getNoPermission("poh.select"));

						return true;

					}

					if (!data.containsKey(player)) {

						DataManager before = new DataManager();

						before.init();

						data.put(player, before);

					}

					DataManager dm = data.get(player);

					temp = dm.functions;

					temp[0] = true;

					temp[1] = true;

					temp[2] = false;

					temp[3] = false;

					dm.functions = temp;

					data.put(player, dm);

					player.getInventory().addItem(Items.getHouseWand());

					player.updateInventory();

					player.sendMessage(ChatColor.GREEN + "Please go right click the first block with the house wand in your inventory");

					return true;

				} else if (args[0].equalsIgnoreCase("buyblocks")) {

					if (!POHPerms.hasPermission(player, "poh.buy")) {

						player.sendMessage(POHMsg.getNoPermission("poh.buy"));

						return true;

					}

					// Buying is gated by the SellToPlayer settings, named from the server's side:
					// the server sells blocks to the player.
					if (!config.getBoolean("Econ.SellToPlayer.enabled")) {

						player.sendMessage(ChatColor.RED + "You may not buy blocks from the server.");

						return true;

					}

					if (args.length == 1) {

						player.sendMessage(ChatColor.AQUA + "Buy Price/Block: " + ChatColor.WHITE + config.getInt("Econ.SellToPlayer.pricePerblock") + " " + POHEcon.getEconNamePlural());

						player.sendMessage(ChatColor.RED + "To buy some blocks type '" + ChatColor.DARK_RED + "/poh buyblocks <amount>" + ChatColor.RED + "'");

						return true;

					}

					String amount = args[1];

					if (!isInteger(amount)) {

						player.sendMessage("Please use a value that does not have any decimals for the amount of blocks you wish to buy");

						return true;

					}

					Integer val = Integer.parseInt(amount);

					// Zero passes this check and buys nothing at a cost of 0.
					if (val < 0) {

						player.sendMessage(ChatColor.RED + "You may not buy a negative amount of blocks.");

						return true;

					}

					// val is widened to long before multiplying, so a large order such as 100000
					// blocks at 50000 each, 5000000000, does not wrap around as int would. At the
					// default price of 10, 30 blocks cost 300.
					Long cost = ((long) val * config.getInt("Econ.SellToPlayer.pricePerblock"));

					// The balance is checked before any money is taken, so a failed purchase
					// leaves both money and blocks unchanged.
					if (!POHEcon.hasBalanceAbove(player, cost)) {

						player.sendMessage(ChatColor.RED + "You do not have enough money to buy that many blocks");

						return true;

					}

					POHEcon.takeMoney(player, cost.doubleValue());

					// Blocks are added only after the money has been taken.
					BlockBalance.setBlocks(player, BlockBalance.getBlocks(player) + val);

					player.sendMessage(ChatColor.GREEN + "You purchased " + ChatColor.DARK_GREEN + val + ChatColor.GREEN + " blocks! \n New Total: " + ChatColor.DARK_GREEN + BlockBalance.getBlocks(player) + ChatColor.GREEN + " Cost of Purchase: " + ChatColor.DARK_GREEN + cost);

					return true;

				} else if (args[0].equalsIgnoreCase("blocks")) {

					if (!POHPerms.hasPermission(player, "poh.blocks")) {

						player.sendMessage(POHMsg.getNoPermission("poh.blocks"));

						return true;

					}

					// This branch checks Econ.enabled; buyblocks and sellblocks check only their
					// own SellToPlayer and Buyback flags.
					if (!config.getBoolean("Econ.enabled")) {

						player.sendMessage(ChatColor.RED + "Block based economy is disabled on this server");

						return true;

					}

					if (args.length == 1) {

						player.sendMessage(ChatColor.DARK_GREEN + "You have: " + BlockBalance.getBlocks(player) + " blocks");

						return true;

					}

					// Naming another player needs the extra poh.blocks.others node, and that
					// player must be online.
					if (!POHPerms.hasPermission(player, "poh.blocks.others")) {

						player.sendMessage(POHMsg.getNoPermission("poh.blocks.others"));

						return true;

					}

					Player target = Bukkit.getPlayer(args[1]);

					if (target == null) {

						player.sendMessage(ChatColor.RED + "You may only check the block value of players that are online");

						return true;

					}

					player.sendMessage(ChatColor.DARK_GREEN + target.getName() + ChatColor.GREEN + " has: " + ChatColor.DARK_GREEN + BlockBalance.getBlocks(target) + ChatColor.GREEN + " blocks");

					return true;

				} else if (args[0].equalsIgnoreCase("sellblocks")) {

					if (!POHPerms.hasPermission(player, "poh.sell")) {

						player.sendMessage(POHMsg.getNoPermission("poh.sell"));

						return true;

					}

					if (!config.getBoolean("Econ.Buyback.enabled")) {

						player.sendMessage(ChatColor.RED + "You may not sell blocks to the server.");

						return true;

					}

					if (args.length == 1) {

						player.sendMessage(ChatColor.AQUA + "Sell Price/Block: " + ChatColor.WHITE + config.getInt("Econ.Buyback.pricePerblock") + " " + POHEcon.getEconNamePlural());

						player.sendMessage(ChatColor.RED + "To sell some blocks type '" + ChatColor.DARK_RED + "/poh sellblocks <amount>" + ChatColor.RED + "'");

						return true;

					}

					String amount = args[1];

					if (!isInteger(amount)) {

						player.sendMessage("Please use a value that does not have any decimals for the amount of blocks you wish to sell");

						return true;

					}

					Integer val = Integer.parseInt(amount);

					if (val < 0) {

						player.sendMessage(ChatColor.RED + "You may not buy a negative amount of blocks.");

						return true;

					}

					// A player cannot sell more blocks than their current balance; selling exactly
					// all of them leaves 0.
					if (val > BlockBalance.getBlocks(player)) {

						player.sendMessage(ChatColor.RED + "You do not have enough blocks");

						return true;

					}

					// Same long widening as in buyblocks; at the default buyback price of 5,
					// selling 30 blocks pays 150.
					Long cost = ((long) val * config.getInt("Econ.Buyback.pricePerblock"));

					POHEcon.pay(player, cost.doubleValue());

					BlockBalance.setBlocks(player, BlockBalance.getBlocks(player) - val);

					player.sendMessage(ChatColor.GREEN + "You sold " + ChatColor.DARK_GREEN + val + ChatColor.GREEN + " blocks! \n New Total: " + ChatColor.DARK_GREEN + BlockBalance.getBlocks(player) + ChatColor.GREEN + " Money Gained: " + ChatColor.DARK_GREEN + cost);

					return true;

				}

				// An unknown /poh subcommand is accepted without a reply.
				return true;

			}

		} else if (cmd.getName().equalsIgnoreCase("cpoh")) {

			// Players are sent to /poh; cpoh is for non-player senders only.
			if (!console) {

				player.sendMessage(POHMsg.getPlayerWrongCommand());

				return true;

			}

			// Returning false here makes Bukkit show cpoh's usage text.
			if (args.length == 0) {

				return false;

			}

			if (args[0].equalsIgnoreCase("list")) {

				int page = 1;

				if (args.length != 1) {

					if (isInteger(args[1])) {

						page = Integer.parseInt(args[1]);

					}

				}

				List<String> homes = new ArrayList<String>();

				for (String homeName : hname.getHomes()) {

					homes.add(ChatColor.GREEN + homeName + " " + ChatColor.WHITE + "{" + hname.getThoseWhoOwn(homeName).size() + "}");

				}

				// The header and footer are plain text for the console, though each home line
				// still carries colour codes.
				PaginateUtil rtn = new PaginateUtil("-%name%- Page %cpage% of %max%", "Homes", " - ", "Type '/poh list <page>' to see another page").add(homes);

				rtn.paginate(sender, page, 5);

				return true;

			} else if (args[0].equalsIgnoreCase("lookup")) {

				String pname = args[1];

				if (Bukkit.getPlayer(pname) != null) {

					Player targetPlayer = Bukkit.getPlayer(pname);

					String hnameString = hname.getHouse(targetPlayer.getName());

					if (hnameString == null) {

						sender.sendMessage(targetPlayer.getName() + " does not have a house");

						return true;

					}

					sender.sendMessage(targetPlayer.getName() + " lives in " + hnameString);

				} else {

					sender.sendMessage(ChatColor.RED + "You may only lookup online players");

				}

				return true;

			} else if (args[0].equalsIgnoreCase("delete")) {

				// Console deletion checks poh.delete on the sender; only house deletion is offered
				// here, not doors.
				if (!POHPerms.hasPermission(sender, "poh.delete")) {

					sender.sendMessage(POHMsg.getNoPermission("poh.delete"));

					return true;

				}

				if (args.length == 1) {

					sender.sendMessage("You must be removing a house from the console. \n See '/poh help' for more");

					return true;

				}

				if (args[1].equalsIgnoreCase("house") || args[1].equalsIgnoreCase("h")) {

					if (args.length < 3) {

						sender.sendMessage(ChatColor.RED + "You must include the name of the player who's home will be removed");

						return true;

					}

					// Same steps as the player version of house deletion: teleport location,
					// notice, ownership, save.
					dm.locsOfTheTp.remove(args[2]);

					sender.sendMessage(ChatColor.GREEN + "Removed " + args[2] + "'s house");

					if (getServer().getPlayer(args[2]) != null) {

						Player prevowner = getServer().getPlayer(args[2]);

						prevowner.sendMessage(ChatColor.RED + "Your house has been removed by " + sender.getName());

						prevowner.sendMessage(ChatColor.RED + "If you believe this to be an error, alert the owner");

					}

					hname.removeOwner(args[2]);

					dm.save();

				}

			}

			return true;

		}

		if (cmd.getName().equalsIgnoreCase("upgrade")) {

			if (console) {

				sender.sendMessage("The console is not able to do upgrade commands as of this version");

				return true;

			}

			if (!POHPerms.hasPermission(player, "poh.upgrade")) {

				player.sendMessage(POHMsg.getNoPermission("poh.upgrade"));

				return true;

			}

			// With no arguments, this shows the status for a player with no upgrade or a reminder
			// to finish an open one.
			if (args.length == 0) {

				if (!currentUpgrades.containsKey(player)) {

					player.sendMessage(ChatColor.GREEN + "~~~ Upgrade Utility ~~~");

					player.sendMessage("Status: No upgrade");

					player.sendMessage("Type '" + ChatColor.GRAY + "/upgrade new" + ChatColor.WHITE + "' to start the process.");

					return true;

				}

				player.sendMessage("Type '" + ChatColor.GRAY + "/upgrade finish" + ChatColor.WHITE + "' when you are done");

				return true;

			}

			// Every other subcommand works on the list that '/upgrade new' starts.
			if (!args[0].equalsIgnoreCase("new") && !currentUpgrades.containsKey(player)) {

				player.sendMessage("Type '" + ChatColor.GRAY + "/upgrade new" + ChatColor.WHITE + "' to start the process.");

				return true;

			}

			if (args[0].equalsIgnoreCase("new")) {

				// Starting a new upgrade replaces any open list, so entries added before are
				// discarded.
				currentUpgrades.put(player, new ArrayList<String>());

				player.sendMessage(ChatColor.GREEN + "~~~ Upgrade Utility ~~~");

				player.sendMessage("You started a new upgrade! \n Type '" + ChatColor.GRAY + "/upgrade add" + ChatColor.WHITE + "' to start the process");

				return true;

			} else if (args[0].equalsIgnoreCase("add")) {

				if (args.length == 1) {

					player.sendMessage("You must specify what type of block to add \n EX: '" + ChatColor.GRAY + "/upgrade add WORKBENCH" + ChatColor.WHITE + "'");

					return true;

				}

				// The block name is stored exactly as typed; it is not checked against any
				// material list.
				String blockId = args[1];

				List<String> now = currentUpgrades.get(player);

				now.add(blockId);

				currentUpgrades.put(player, now);

				// The article is chosen from the first letter alone: "OAK_LOG" gets "an",
				// "WORKBENCH" gets "a".
				boolean vowel = false;

				if (blockId.startsWith("a") || blockId.startsWith("A")) {

					vowel = true;

				}

				if (blockId.startsWith("e") || blockId.startsWith("E")) {

					vowel = true;

				}

				if (blockId.startsWith("i") || blockId.startsWith("I")) {

					vowel = true;

				}

				if (blockId.startsWith("o") || blockId.startsWith("O")) {

					vowel = true;

				}

				if (blockId.startsWith("u") || blockId.startsWith("U")) {

					vowel = true;

				}

				String thatWord;

				if (vowel) {

					thatWord = "an";

				} else {

					thatWord = "a";

				}

				player.sendMessage("Added " + thatWord + " " + ChatColor.GRAY + blockId + ChatColor.WHITE + "!");

				player.sendMessage("To undo that action, type '" + ChatColor.GRAY + "/upgrade undo" + ChatColor.WHITE + "'");

				return true;

			} else if (args[0].equalsIgnoreCase("undo")) {

				List<String> now = currentUpgrades.get(player);

				// With an empty list there is nothing to remove, and the method stops before
				// get(-1) could be reached.
				if (now.size() == 0) {

					player.sendMessage("You have not added anything to this upgrade. \n     Nothing to undo");

					return true;

				}

				// Undo removes the most recently added name, so repeated undos walk back in
				// reverse order.
				String val = now.get(now.size() - 1);

				now.remove(now.size() - 1);

				player.sendMessage("Removed '" + ChatColor.GRAY + val + ChatColor.WHITE + "' from the upgrade");

				return true;

			} else if (args[0].equalsIgnoreCase("status")) {

				List<String> now = currentUpgrades.get(player);

				player.sendMessage(ChatColor.GREEN + "~~~ Upgrade Utility ~~~");

				player.sendMessage("Blocks In Upgrade: " + now.size());

				player.sendMessage("----------------------");

				player.sendMessage("List of Blocks:");

				for (String s : now) {

					player.sendMessage(" - " + s);

				}

				return true;

			} else if (args[0].equalsIgnoreCase("finish")) {

				// The open upgrade is removed before the item is built, so finishing ends the
				// session. For example, entries WORKBENCH and FURNACE become two white lore lines
				// on one paper named "Home Upgrade"; an empty list yields a paper with no lore.
				List<String> now = currentUpgrades.get(player);

				currentUpgrades.remove(player);

				List<String> real = new ArrayList<String>();

				for (String string : now) {
					real.add(ChatColor.WHITE + string);
				}

				ItemUtil util = new ItemUtil();

				util.setType(Material.PAPER);

				util.setAmount(1);

				util.setName(ChatColor.WHITE + "Home Upgrade");

				util.setLore(real);

				player.getInventory().addItem(util);

				player.updateInventory();

				player.sendMessage("Finished the upgrade!");

				// The finished item is a single paper, and /poh more raises the held stack to its
				// maximum.
				player.sendMessage("Type '" + ChatColor.GRAY + "/poh more" + ChatColor.WHITE + "' while holding this one to make it a stack");

				return true;

			}

		}

		// Reached for any other command name, and for an /upgrade subcommand outside new, add,
		// undo, status and finish while an upgrade is open.
		return false;

	}

	/**
	 * Turns &-prefixed colour codes into Minecraft formatting, so "&aHouse Wand" becomes "House
	 * Wand" in green.
	 */
	public String parseColors(String name) {

		String coloredName = ChatColor.translateAlternateColorCodes('&', name);

		return coloredName;

	}

	/**
	 * Accepts what Integer.parseInt accepts: "12", "-5" and "+5" pass, while "5.0", "abc", null
	 * and values outside the int range such as "3000000000" fail.
	 */
	public static boolean isInteger(String s) {

		try {

			Integer.parseInt(s);

		} catch (NumberFormatException e) {

			return false;

		}

		// Implied by getting to this point:
		return true;

	}

	/**
	 * An overload used to recognise the plugin's items, with first as the reference item and stack
	 * as the held one; first is expected to have item meta. The items match when their types are
	 * equal and either neither has a display name, or the held stack's colour-stripped name
	 * contains the reference's. For example, a reference named "House Deed" matches a held item
	 * named "Old House Deed".
	 */
	public boolean equals(ItemStack first, ItemStack stack) {

		if (stack.getType() == first.getType()) {

			ItemMeta meta = stack.getItemMeta();

			ItemMeta rmeta = first.getItemMeta();

			// A held stack with no meta, for example an empty hand, never matches.
			if (meta == null) {

				return false;

			}

			if (meta.getDisplayName() != null) {

				if (rmeta.getDisplayName() != null) {

					String disp = ChatColor.stripColor(meta.getDisplayName());

					String rdisp = ChatColor.stripColor(rmeta.getDisplayName());

					if (disp.contains(rdisp)) {

						return true;

					} else {

						return false;

					}

				} else {

					return false;

				}

			} else {

				// Neither name is set, so type equality alone decides the match.
				if (rmeta.getDisplayName() == null) {

					return true;

				}

				return false;

			}

		} else {

			return false;

		}

	}

}
