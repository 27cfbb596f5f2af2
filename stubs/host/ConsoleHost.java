// The stand-in server's start (stubs/): loads plugin.yml, enables its main class with
// plugins/<name>/ as the data folder, creates the world "world", then runs one line of standard
// input at a time (see the README) and disables the plug-in on "stop" or at the end of input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import net.milkbowl.vault.economy.Economy;

public class ConsoleHost {
	public final Server server;
	public final JavaPlugin plugin;
	public final MemoryEconomy economy = new MemoryEconomy();
	private final String name;
	private final Map<String, Map<String, Object>> commands;
	private final CommandSender console;

	@SuppressWarnings("unchecked")
	public ConsoleHost(File workDir, PrintStream out) throws Exception {
		server = new Server(out);
		Bukkit.setServer(server);
		server.getServicesManager().register(Economy.class, economy);
		console = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				server.print("[CONSOLE] " + ChatColor.stripColor(message));
			}

			@Override
			public String getName() {
				return "CONSOLE";
			}

			@Override
			public boolean hasPermission(String node) {
				return true;
			}
		};
		Map<String, Object> yml;
		try (InputStream in = ConsoleHost.class.getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		name = (String) yml.get("name");
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		server.createWorld(new WorldCreator("world"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, name, new File(workDir, "plugins" + File.separator + name));
		server.print("[INFO] Enabling " + name + " " + yml.get("version"));
		try {
			plugin.setEnabled(true);
		} catch (Throwable t) {
			server.logError("Error occurred while enabling " + name, t);
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && host.run(line)) {
			// each line runs in turn
		}
		host.stop();
	}

	public void stop() {
		if (plugin.isEnabled()) {
			server.print("[INFO] Disabling " + name);
			server.getPluginManager().disablePlugin(plugin);
		}
	}

	/** Runs one line; false on "stop". */
	public boolean run(String line) {
		String[] t = line.trim().split("\\s+");
		try {
			switch (t[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				server.addPlayer(new Player(server, t[1], new Location(server.getWorld("world"), 0, 64, 0)));
				server.print("[INFO] " + t[1] + " joined the game");
				break;
			case "op":
				player(t[1]).setOp(true);
				break;
			case "console":
				dispatch(console, t);
				break;
			case "recipes":
				List<Recipe> recipes = server.getRecipes();
				for (int i = 0; i < recipes.size(); i++) {
					server.print((i + 1) + ". " + describe(recipes.get(i)));
				}
				break;
			case "set":
				block(world(t[1]), t, 2).setType(material(t[5]));
				break;
			case "block":
				server.print(t[1] + " " + t[2] + " " + t[3] + " " + t[4] + ": " + block(world(t[1]), t, 2).getType());
				break;
			case "money":
				economy.depositPlayer(player(t[1]).getName(), Double.parseDouble(t[2]));
				break;
			case "tick":
				server.tick(Long.parseLong(t[1]));
				break;
			case "show":
				show(player(t[1]));
				break;
			default:
				playerLine(player(t[0]), t);
			}
		} catch (RuntimeException e) {
			server.print("[host] cannot run '" + line.trim() + "': " + e);
		}
		return true;
	}

	private void playerLine(Player p, String[] t) {
		if (t[1].startsWith("/")) {
			dispatch(p, t);
			return;
		}
		switch (t[1]) {
		case "click":
			server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(p.getWorld(), t, 2), BlockFace.UP));
			break;
		case "place":
			place(p, block(p.getWorld(), t, 2));
			break;
		case "break":
			Block b = block(p.getWorld(), t, 2);
			BlockBreakEvent broken = new BlockBreakEvent(b, p);
			server.getPluginManager().callEvent(broken);
			if (!broken.isCancelled()) {
				// Bukkit's own break also drops the block's items; here the block only turns to
				// air.
				b.setType(Material.AIR);
			}
			break;
		case "hit":
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(p, player(t[2]), 1));
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(t[2]));
			break;
		case "toss":
			Player to = player(t[2]);
			if (p.getItemInHand().getType() != Material.AIR) {
				to.getInventory().addItem(p.getItemInHand());
				p.setItemInHand(null);
			}
			break;
		case "look":
			p.setTargetBlock(block(p.getWorld(), t, 2).getLocation());
			break;
		case "tp":
			p.teleport(new Location(world(t[2]), Double.parseDouble(t[3]), Double.parseDouble(t[4]), Double.parseDouble(t[5])));
			break;
		case "craft":
			p.getInventory().addItem(server.getRecipes().get(Integer.parseInt(t[2]) - 1).getResult());
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	/** The held item becomes the block; a cancelled place is undone, else one item is used up. */
	private void place(Player p, Block b) {
		ItemStack held = p.getItemInHand();
		Material before = b.getType();
		byte data = b.getData();
		b.setType(held.getType());
		BlockPlaceEvent placed = new BlockPlaceEvent(b, p);
		server.getPluginManager().callEvent(placed);
		if (placed.isCancelled()) {
			b.setType(before);
			b.setData(data);
		} else {
			held.setAmount(held.getAmount() - 1);
			p.setItemInHand(held);
		}
	}

	private void dispatch(CommandSender sender, String[] t) {
		String label = t[1].substring(1).toLowerCase();
		if (!commands.containsKey(label) || !plugin.isEnabled()) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(t, 2, t.length))) {
				// Bukkit sends the usage with <command> replaced by the label, and /label when
				// plugin.yml gives none. Here it goes out unchanged, or as the word null when
				// there is none.
				sender.sendMessage(String.valueOf(commands.get(label).get("usage")));
			}
		} catch (Throwable e) {
			server.logError("Unhandled exception executing command '" + label + "' in plugin " + name, e);
		}
	}

	private void show(Player p) {
		Location l = p.getLocation();
		server.print(p.getName() + " in " + l.getWorld().getName() + " at " + l.getX() + " " + l.getY() + " " + l.getZ()
				+ ", clock " + p.getWorld().getTime() + ", money " + economy.getBalance(p.getName()) + ", held slot "
				+ p.getInventory().getHeldItemSlot());
		for (int i = 0; i < p.getInventory().getSize(); i++) {
			if (p.getInventory().getItem(i) != null) {
				server.print("  slot " + i + ": " + describe(p.getInventory().getItem(i)));
			}
		}
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		String text = item.getType() + " x" + item.getAmount();
		if (meta != null && meta.getDisplayName() != null) {
			text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
		}
		if (meta != null && meta.getLore() != null) {
			text += " " + ChatColor.stripColor(meta.getLore().toString());
		}
		return text;
	}

	private static String describe(Recipe recipe) {
		if (recipe instanceof ShapedRecipe) {
			ShapedRecipe r = (ShapedRecipe) recipe;
			return "shaped " + Arrays.toString(r.getShape()) + " " + r.getIngredientMap() + " -> " + describe(r.getResult());
		}
		return "shapeless " + ((ShapelessRecipe) recipe).getIngredientList() + " -> " + describe(recipe.getResult());
	}

	private Player player(String playerName) {
		Player p = server.getPlayer(playerName);
		// Bukkit's Server.getPlayer can return a player whose name only starts with the given
		// text; this check refuses anything but the full name, ignoring case.
		if (p == null || !p.getName().equalsIgnoreCase(playerName)) {
			throw new IllegalArgumentException("no player " + playerName);
		}
		return p;
	}

	private World world(String worldName) {
		World w = server.getWorld(worldName);
		if (w == null) {
			throw new IllegalArgumentException("no world " + worldName);
		}
		return w;
	}

	private static Block block(World w, String[] t, int at) {
		return w.getBlockAt(Integer.parseInt(t[at]), Integer.parseInt(t[at + 1]), Integer.parseInt(t[at + 2]));
	}

	private static Material material(String text) {
		Material m = Material.matchMaterial(text);
		if (m == null) {
			throw new IllegalArgumentException("no material " + text);
		}
		return m;
	}
}
