/*
 * Checks buying and selling blocks, saved balances, the homes world's rules for building and
 * breaking, and how an upgrade item places its blocks one click at a time. Configs are written
 * before start, so each test sees only the keys it sets.
 */
package com.Jalderio.poh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Block balances through the economy, building in the homes world, and upgrades. */
class EconomyBuildTest extends HostTest {

	/**
	 * The text ends with a newline, so a test can append more keys; two-space indented lines such
	 * as startingBlocks then fall under Econ.
	 */
	private static final String ECON = "Econ:\n  enabled: true\n  Buyback:\n    enabled: true\n  SellToPlayer:\n    enabled: true\n";

	@Test
	void economyOffRefusesEverything() throws Exception {
		start("Steve");
		assertTrue(run("Steve /poh blocks").contains("Block based economy is disabled on this server"));
		assertTrue(run("Steve /poh buyblocks 1").contains("You may not buy blocks from the server."));
		assertTrue(run("Steve /poh sellblocks 1").contains("You may not sell blocks to the server."));
	}

	@Test
	void blocksAreBoughtAndSold() throws Exception {
		write("config.yml", ECON);
		start("Steve", "Alex");
		assertTrue(run("Steve /poh blocks").contains("You have: 25 blocks"));
		assertTrue(run("Steve /poh buyblocks").contains("Buy Price/Block: 10 Dollars"));
		assertTrue(run("Steve /poh buyblocks 3").contains("You do not have enough money"));
		assertTrue(run("Steve /poh buyblocks -1").contains("You may not buy a negative amount"));
		assertTrue(run("Steve /poh buyblocks 1.5").contains("does not have any decimals"));
		// 214748365 blocks at 10 each come to 2147483650, past the int maximum of 2147483647, and
		// this size must still be refused for lack of money.
		assertTrue(run("Steve /poh buyblocks 214748365").contains("You do not have enough money"));
		run("money Steve 100");
		// After the deposit of 100: 25 + 3 = 28 blocks and 100 - 30 = 70 money.
		assertTrue(run("Steve /poh buyblocks 3").contains("New Total: 28 Cost of Purchase: 30"));
		assertTrue(run("Steve /poh sellblocks 29").contains("You do not have enough blocks"));
		assertTrue(run("Steve /poh sellblocks -2").contains("negative amount"));
		// Selling 4 of the 28 leaves 24 and pays 20, 5 a block, so the balance goes from 70 to 90.
		assertTrue(run("Steve /poh sellblocks 4").contains("New Total: 24 Money Gained: 20"));
		assertEquals(90.0, host.economy.getBalance("Steve"));
		assertTrue(run("Alex /poh blocks Steve").contains("Steve has: 24 blocks"));
		assertTrue(run("Alex /poh blocks Nobody").contains("only check the block value of players that are online"));
		stop();
		assertTrue(read("balances.yml").contains("Steve: 24"));
	}

	@Test
	void homesWorldRefusesBuildingByDefault() throws Exception {
		start("Steve");
		// Recipe 2 gives a NonActive Key, a gold nugget, which is held and placed; the host sets
		// the STONE so there is something to break.
		run("Steve craft 2", "Steve /poh world", "set Homes 5 59 5 STONE");
		assertTrue(run("Steve place 5 60 5").contains("You cannot build in this world"));
		assertEquals("AIR", block("Homes", 5, 60, 5));
		assertTrue(run("Steve break 5 59 5").contains("You may not break blocks in this world"));
		assertEquals("STONE", block("Homes", 5, 59, 5));
	}

	@Test
	void staticBlocksAreChargedLockedRefundedAndKeptOverARestart() throws Exception {
		write("config.yml", ECON + "  startingBlocks: 1\nHomes:\n  buildInHomesWorld: true\n  breakInHomesWorld: true\n"
				+ "  staticHomeBlocks: true\n  playerBasedBlockLock: true\n");
		start("Steve", "Alex");
		run("Steve craft 2", "Steve craft 2", "Steve /poh world", "Alex /poh world", "set Homes 7 59 7 STONE");
		// Steve starts with 1 block, so this place uses it up and the next one is refused.
		run("Steve place 5 60 5");
		assertEquals("GOLD_NUGGET", block("Homes", 5, 60, 5));
		assertTrue(run("Steve place 5 60 6").contains("You are out of blocks."));
		assertEquals("AIR", block("Homes", 5, 60, 6));
		assertTrue(run("Alex break 7 59 7").contains("not allowed to break the default home structure"));
		stop();

		// the stand-in keeps no blocks over a restart: the block is set again, its owner comes from blocks.met;
		// an entry in a world that is gone is skipped
		write("blocks.met", read("blocks.met") + "- Gone/1.0/2.0/3.0%val%Alex\n");
		assertTrue(start("Steve", "Alex").contains("Entry: Gone/1.0/2.0/3.0%val%Alex"));
		run("Steve /poh world", "Alex /poh world", "set Homes 5 60 5 GOLD_NUGGET");
		assertTrue(run("Alex break 5 60 5").contains("You are not allowed to break Steve's block"));
		assertEquals("GOLD_NUGGET", block("Homes", 5, 60, 5));
		run("Steve break 5 60 5");
		assertEquals("AIR", block("Homes", 5, 60, 5));
		// The block count went from 1 to 0 on the place and back to 1 when Steve broke his own
		// block.
		assertTrue(run("Steve /poh blocks").contains("You have: 1 blocks"));
	}

	@Test
	void buildOnlyInsideOfHome() throws Exception {
		write("config.yml", "Homes:\n  buildInHomesWorld: true\n  buildOnlyInsideOfHome: true\n  insideOfHomeRadius: 3\n");
		start("Steve");
		hutAndDoor();
		moveIn("Steve");
		run("Steve craft 2", "Steve hold 0", "Steve /poh home");
		// This spot is one block off on x and z from where /poh home put Steve and is expected to
		// count as inside the radius of 3; 50 100 50 is far outside.
		run("Steve place 2 101 -9998");
		assertEquals("GOLD_NUGGET", block("Homes", 2, 101, -9998));
		run("Steve tp Homes 50 101 50");
		assertTrue(run("Steve place 50 100 50").contains("You are only allowed to build inside of"));
	}

	@Test
	void upgradePlacesItsBlocksOneByOne() throws Exception {
		start("Steve");
		assertTrue(run("Steve /upgrade add anvil").contains("Type '/upgrade new' to start the process."));
		String out = run("Steve /upgrade new", "Steve /upgrade add anvil", "Steve /upgrade undo", "Steve /upgrade add WORKBENCH",
				"Steve /upgrade add 19", "Steve /upgrade add nonsense", "Steve /upgrade status", "Steve /upgrade finish");
		// The anvil was added and then undone, so only WORKBENCH, 19 and nonsense stay: 3 blocks
		// in the lore.
		assertTrue(out.contains("Added an anvil!"));
		assertTrue(out.contains("Blocks In Upgrade: 3"));
		assertTrue(run("show Steve").contains("PAPER x1 \"Home Upgrade\" [WORKBENCH, 19, nonsense]"));
		run("Steve click 3 59 3");
		// Clicking in the normal world places nothing; in the homes world each click puts the
		// first remaining entry on the block above the one clicked.
		assertEquals("AIR", block("world", 3, 60, 3));
		run("Steve /poh world", "Steve click 3 59 3", "Steve click 4 59 4");
		assertEquals("WORKBENCH", block("Homes", 3, 60, 3));
		assertEquals("SPONGE", block("Homes", 4, 60, 4));
		assertTrue(run("Steve click 5 59 5").contains("'nonsense' is NOT a valid material or id for an upgrade"));
		assertTrue(run("show Steve").contains("[nonsense]"));
	}
}
