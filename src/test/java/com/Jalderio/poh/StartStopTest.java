/*
 * Checks what enabling writes, the homes world's floor, saving on disable and loading after a
 * restart, and that data files which fail to load are left as they were. It also covers recipes
 * read from their text files and the homes world's time lock.
 */
package com.Jalderio.poh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Enabling, disabling and restarting; recipes from files; the time lock. */
class StartStopTest extends HostTest {

	@Test
	void enableWritesDefaultsFilesAndTheHomesWorld() throws Exception {
		start();
		YamlConfiguration config = new YamlConfiguration();
		config.load(file("config.yml"));
		assertEquals(369, config.getInt("General.wand"));
		assertEquals(6000, config.getInt("World.TimeLock.toValue"));
		assertEquals(10, config.getInt("Econ.SellToPlayer.pricePerblock"));
		assertTrue(config.getBoolean("World.empty"));
		for (String name : new String[] { "Configs/Listings.yml", "Configs/Doors.yml", "Recipes/invite.txt",
				"Recipes/keySR.txt", "Recipes/keycard.txt" }) {
			assertTrue(file(name).exists(), name);
		}
		// Economy is off by default, so no balances file is made.
		assertFalse(file("balances.yml").exists());
		assertNotNull(host.server.getWorld("Homes"));
		// World.empty defaults to true, so the homes world has no floor and 0 59 0 is air.
		assertEquals("AIR", block("Homes", 0, 59, 0));
	}

	@Test
	void flatHomesWorldAndBalancesWhenAskedFor() throws Exception {
		write("config.yml", "World:\n  empty: false\nEcon:\n  enabled: true\n");
		start("Steve");
		assertTrue(file("balances.yml").exists());
		assertEquals("GRASS", block("Homes", 0, 59, 0));
		assertEquals("AIR", block("Homes", 0, 60, 0));
		run("Steve /poh world");
		assertEquals("GRASS", player("Steve").getLocation().getBlock().getRelative(org.bukkit.block.BlockFace.DOWN).getType().toString());
	}

	@Test
	void disableSavesAndARestartFindsEverythingAgain() throws Exception {
		start("Steve");
		hutAndDoor();
		moveIn("Steve");
		stop();
		YamlConfiguration config = new YamlConfiguration();
		config.load(file("config.yml"));
		// One house moved the next paste spot from -10000 to -9872, 128 further along z; after the
		// restart Alex's house is pasted there.
		assertEquals(-9872, config.getInt("currZ"));
		assertTrue(read("Configs/Doors.yml").contains("world/0.0/65.0/5.0"));
		assertTrue(read("Configs/Listings.yml").contains("Home: Hut"));

		start("Steve", "Alex");
		assertTrue(run("Alex click 0 65 5").contains("That door is locked"));
		run("Steve /poh home");
		assertEquals("Homes 1.0 101.0 -9999.0", at("Steve"));
		assertTrue(run("Alex /poh lookup Steve").contains("Steve lives in Hut"));
		moveIn("Alex");
		assertEquals("STONE", block("Homes", 0, 100, -9872));
	}

	@Test
	void filesThatFailToLoadAreNotWrittenOver() throws Exception {
		write("config.yml", "Econ: [broken\n");
		start();
		stop();
		// A config that failed to parse must be unchanged after a stop.
		assertEquals("Econ: [broken\n", read("config.yml"));

		write("config.yml", "Econ:\n  enabled: true\nHomes:\n  staticHomeBlocks: true\n");
		write("balances.yml", "Steve: 99\nAlex: [\n");
		write("blocks.met", "points: [\n");
		write("Configs/Doors.yml", "in: [\n");
		start("Steve");
		run("Steve /poh buyblocks 1", "set world 0 64 5 STONE", "Steve /poh door", "Steve click 0 65 5");
		stop();
		// Buying a block and adding a door change balances, blocks and doors, yet files that
		// failed to load must not be written over.
		assertEquals("Steve: 99\nAlex: [\n", read("balances.yml"));
		assertEquals("points: [\n", read("blocks.met"));
		assertEquals("in: [\n", read("Configs/Doors.yml"));
	}

	@Test
	void recipesComeFromTheirFiles() throws Exception {
		start("Steve");
		String out = run("recipes");
		assertTrue(out.contains("1. shaped [SSS, PPP, SSS] {P=PAPER, S=STRING} -> PAPER x1 \"Incomplete Invitation\""), out);
		assertTrue(out.contains("2. shapeless [STICK, GOLD_NUGGET] -> GOLD_NUGGET x1 \"NonActive Key\""), out);
		assertTrue(out.contains("3. shaped [SSS, PPP, SSS] {P=REDSTONE, S=STONE} -> STONE_BUTTON x1 \"Blank Keycard\""), out);
		stop();

		write("Recipes/keySR.txt", "STICK\nSTICK\nREDSTONE\n");
		// A recipe file holds the three shape rows, then pairs of key and material lines; a
		// shapeless one lists only materials.
		write("Recipes/invite.txt", " P \nPPP\n P \nP\nPAPER\n \nAIR\n");
		write("Recipes/keycard.txt", "SRS\nSRS\nSRS\nS\nSPACE\nR\nREDSTONE\n");
		start("Steve");
		out = run("recipes");
		assertTrue(out.contains("1. shaped [ P , PPP,  P ] {P=PAPER}"), out);
		assertTrue(out.contains("2. shapeless [STICK, STICK, REDSTONE]"), out);
		// The space paired with AIR and the S paired with SPACE are left out of the ingredient
		// maps.
		assertTrue(out.contains("3. shaped [SRS, SRS, SRS] {R=REDSTONE}"), out);
		assertTrue(run("Steve craft 2", "show Steve").contains("\"NonActive Key\""));
	}

	@Test
	void timeLockSetsTheHomesClock() throws Exception {
		start();
		run("tick 12000");
		// After 12000 ticks the homes world is held at the World.TimeLock.toValue of 6000 while
		// the normal world moves on.
		assertEquals(6000, host.server.getWorld("Homes").getTime());
		assertEquals(12000, host.server.getWorld("world").getTime());
	}
}
