// Stand-in for the game server's BukkitRunnable (stubs/): a task the scheduler runs on ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/** Runs first after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		plugin.getServer().scheduleTimer(this, delay, period);
	}
}
