/*
 * Sets up the world that holds player houses and places each new house on a grid in it. The
 * constructor finds or creates the world, starts a time lock task if enabled, reads the grid
 * spacing and Z limits, then restores the placement cursor that close stored. newHouse pastes at
 * the cursor, records the house centre with the door manager, saves it, and advances the cursor.
 */
package com.Jalderio.poh.Home.World;

import com.Jalderio.poh.Data.BlockStorage;
import com.Jalderio.poh.Data.Util.PasteToLoc;
import com.Jalderio.poh.POHMain;
import com.Jalderio.poh.Tasks.TimeLockTask;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class HomeWorld {
	public POHMain main;
	public int disp;
	public World w;
	public double y = 100;
	public int maxZ = 10000;
	public int minZ = -10000;
	public double currentX;
	public double currentZ;

	public HomeWorld(Server server, POHMain instance) {
		this.main = instance;
		List<World> worlds = server.getWorlds();
		String nameOfHomeWorld = this.main.config.getString("World.name");
		boolean found = false;
		// Names match ignoring case; if no loaded world matches, a flat world is generated or
		// loaded from disk.
		for (World w : worlds) {
			if (w.getName().equalsIgnoreCase(nameOfHomeWorld)) {
				found = true;
			}
		}
		if (found) {
			this.main.getLogger().info(nameOfHomeWorld + " world has been found");
		} else {
			this.main.getLogger().info("Generating/loading the " + nameOfHomeWorld + " world");
			WorldCreator wc = new WorldCreator(nameOfHomeWorld);
			wc.generator(new FlatChunkGenerator());
			wc.generateStructures(false);
			wc.environment(World.Environment.NORMAL);
			POHMain.server.createWorld(wc);
		}
		this.w = this.main.getServer().getWorld(nameOfHomeWorld);
		if (this.main.config.getBoolean("World.TimeLock.enabled")) {
			// Runs after 6000 ticks and every 6000 ticks after that, five minutes at the normal 20
			// ticks per second.
			new TimeLockTask(this.w).runTaskTimer(POHMain.getInstance(), 6000, 6000);
		}

		this.disp = this.main.config.getInt("World.displacement");
		this.maxZ = this.main.config.getInt("World.MaxZ");
		this.minZ = this.main.config.getInt("World.MinZ");
		this.currentX = 0;
		this.currentZ = minZ;
		this.startBackAtCurrent();
	}

	public void close() {
		// Only sets the values in the configuration object; it does not write the file itself.
		this.main.config.set("currX", this.currentX);
		this.main.config.set("currZ", this.currentZ);
	}

	public void startBackAtCurrent() {
		if (this.main.config.contains("currX")) {
			this.currentX = this.main.config.getDouble("currX");
		}
		if (this.main.config.contains("currZ")) {
			this.currentZ = this.main.config.getDouble("currZ");
		}
	}

	public void newHouse(Player owner, String name) {
		Location loc = new Location(w, this.currentX, this.y, this.currentZ);

		BlockStorage b = new BlockStorage(name, owner, this.main);
		b.setWorld(w);
		new PasteToLoc(loc, b);
		this.main.dm.loadHouseToMemory(owner, loc, b);
		this.main.dm.save();

		// Next house goes further along Z, wrapping to a new X column past maxZ
		this.currentZ = currentZ + this.disp;
		// With disp 200 and Z limits of -10000 and 10000, the 101st house in a column leaves Z at
		// 10200, so Z resets to -10000 and X grows by 200.
		if (this.currentZ > this.maxZ) {
			this.currentZ = minZ;
			this.currentX += this.disp;
		}
	}
}
