// Stand-in for the game server (stubs/): its worlds, players, recipes, services, scheduler and output.
package org.bukkit;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final List<Timer> timers = new ArrayList<>();

	/** A task with the ticks left until it runs and its period. */
	private static class Timer {
		final Runnable task;
		final long period;
		long left;

		Timer(Runnable task, long delay, long period) {
			this.task = task;
			this.left = delay;
			this.period = period;
		}
	}

	public Server(PrintStream out) {
		this.out = out;
	}

	/** One line of the server's output. */
	public void print(String line) {
		out.println(line);
	}

	public void logError(String message, Throwable t) {
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		print("[SEVERE] " + message + "\n" + trace.toString().trim());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public World getWorld(String name) {
		return worlds.get(name.toLowerCase());
	}

	public World createWorld(WorldCreator creator) {
		return worlds.computeIfAbsent(creator.name().toLowerCase(), k -> new World(creator.name(), creator.generator()));
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	/** The online player of that name, or else the first whose name starts with it. */
	public Player getPlayer(String name) {
		Player exact = players.get(name.toLowerCase());
		if (exact != null) {
			return exact;
		}
		for (Player p : players.values()) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}

	public void scheduleTimer(Runnable task, long delay, long period) {
		timers.add(new Timer(task, delay, period));
	}

	/** Advances every world's clock and runs the tasks that are due, one tick at a time. */
	public void tick(long ticks) {
		for (long t = 0; t < ticks; t++) {
			for (World w : worlds.values()) {
				w.setTime(w.getTime() + 1);
			}
			for (Timer timer : timers) {
				if (--timer.left <= 0) {
					timer.left = timer.period;
					timer.task.run();
				}
			}
		}
	}
}
