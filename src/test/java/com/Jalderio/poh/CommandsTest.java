/*
 * Drives the /poh, /cpoh and /upgrade commands as host lines and checks the chat they print, where
 * players stand afterwards and what stays in the saved files. Each test starts a fresh host with
 * its named players made ops. It builds the Hut model and its door through hutAndDoor and moves
 * players in with moveIn before running the commands under test.
 */
package com.Jalderio.poh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The /poh commands for players, their permissions, and /cpoh from the console. */
class CommandsTest extends HostTest {

	@Test
	void greetingAndHelpPages() throws Exception {
		start("Steve");
		assertTrue(run("Steve /poh").contains("Player-Owned Houses"));
		String page1 = run("Steve /poh help");
		assertTrue(page1.contains("-Commands- Page 1 of 5"));
		// Splitting on the entry prefix and taking one off the piece count gives the number of
		// entries shown: five on page 1, and two on the last page, 5.
		assertEquals(5, page1.split("\\[Steve\\]  - ").length - 1);
		String page2 = run("Steve /poh help 2");
		assertTrue(page2.contains("'/poh delete house [player]'"), page2);
		assertEquals(2, run("Steve /poh help 5").split("\\[Steve\\]  - ").length - 1);
	}

	@Test
	void withoutPermissionEveryCommandNamesItsNode() throws Exception {
		start();
		// Alex joins after start without being made op, so he lacks every node and each command
		// names the one it needed.
		run("join Alex");
		assertTrue(run("Alex /poh help").contains("Missing Permission: poh.use"));
		assertTrue(run("Alex /poh home").contains("Missing Permission: poh.use"));
		assertTrue(run("Alex /upgrade new").contains("Missing Permission: poh.upgrade"));
	}

	@Test
	void homeLeaveWorldAndEnter() throws Exception {
		start("Steve", "Alex");
		hutAndDoor();
		assertTrue(run("Steve /poh home").contains("You do not own a house"));
		assertTrue(run("Steve /poh leave").contains("You are not inside of a home"));
		moveIn("Steve");
		run("Steve /poh home");
		assertEquals("Homes 1.0 101.0 -9999.0", at("Steve"));
		run("Steve /poh world");
		assertEquals("Homes 0.0 60.0 0.0", at("Steve"));
		// After /poh world, /poh leave is expected to return Steve to his house rather than to
		// where he stood before.
		run("Steve /poh leave");
		assertEquals("Homes 1.0 101.0 -9999.0", at("Steve"));

		assertTrue(run("Alex /poh enter Steve").contains("You have entered Steve's house"));
		assertEquals("Homes 1.0 101.0 -9999.0", at("Alex"));
		run("Alex /poh leave");
		// Alex joined at world 0 64 0, so leaving the house he entered returns him to the spot he
		// came from.
		assertEquals("world 0.0 64.0 0.0", at("Alex"));
		assertTrue(run("Alex /poh enter Nobody").contains("Nobody does not have a house"));
	}

	@Test
	void listLookupMoveoutAndDeleteHouse() throws Exception {
		start("Steve", "Alex");
		hutAndDoor();
		moveIn("Steve");
		moveIn("Alex");
		// The number in braces counts residents: 2 with both moved in, 1 after Alex's house is
		// deleted, 0 after Steve moves out.
		assertTrue(run("Steve /poh list").contains(" - Hut {2}"));
		assertTrue(run("Steve /poh lookup Alex").contains("Alex lives in Hut"));

		assertTrue(run("Steve /poh delete house Alex").contains("[Alex] Your house has been removed by Steve"));
		assertTrue(run("Steve /poh lookup Alex").contains("Alex does not have a house"));
		assertTrue(run("Alex /poh home").contains("You do not own a house"));
		assertTrue(run("Steve /poh list").contains(" - Hut {1}"));
		assertTrue(run("Steve /poh lookup Steve").contains("Steve lives in Hut"));

		// The first moveout only asks for confirmation and keeps the house; the second one removes
		// it.
		assertTrue(run("Steve /poh moveout").contains("If you are sure"));
		assertTrue(run("Steve /poh lookup Steve").contains("Steve lives in Hut"));
		assertTrue(run("Steve /poh moveout").contains("Your house has been removed."));
		assertTrue(run("Steve /poh lookup Steve").contains("Steve does not have a house"));
		assertTrue(run("Steve /poh list").contains(" - Hut {0}"));
		assertTrue(run("Steve /poh moveout").contains("You do not own a house!"));
		assertFalse(read("Configs/Listings.yml").contains("Home: Hut"));
	}

	@Test
	void deleteDoorStopsTheDoor() throws Exception {
		start("Steve");
		hutAndDoor();
		// Only the marked block 0 65 5 counts as the door; the stone under it at 0 64 5 is
		// refused.
		assertTrue(run("Steve look 0 64 5", "Steve /poh delete door").contains("not a tp in door"));
		run("Steve look 0 65 5", "Steve /poh delete door");
		assertFalse(run("Steve click 0 65 5").contains("That door is locked"));
		assertFalse(read("Configs/Doors.yml").contains("world/0.0/65.0/5.0"));
	}

	@Test
	void moreFillsTheStack() throws Exception {
		start("Steve");
		hutAndDoor();
		run("Steve /poh spawn deed Hut", "Steve /poh more");
		assertTrue(run("show Steve").contains("PAPER x64 \"House Deed\""));
	}

	@Test
	void consoleCommands() throws Exception {
		start("Steve", "Alex");
		hutAndDoor();
		moveIn("Steve");
		moveIn("Alex");
		String out = run("console /cpoh list");
		// Replies to the console carry the [CONSOLE] prefix and messages to a player carry the
		// player's name in brackets, so one output can hold both.
		assertTrue(out.contains("[CONSOLE]  - Hut {2}"), out);
		assertTrue(run("console /cpoh lookup Steve").contains("[CONSOLE] Steve lives in Hut"));
		out = run("console /cpoh delete house Alex");
		assertTrue(out.contains("[CONSOLE] Removed Alex's house"));
		assertTrue(out.contains("[Alex] Your house has been removed by CONSOLE"));
		assertTrue(run("console /cpoh lookup Alex").contains("Alex does not have a house"));
		assertTrue(run("console /cpoh lookup Steve").contains("Steve lives in Hut"));

		assertTrue(run("console /cpoh").contains("[CONSOLE] /cpoh list|lookup <player>|delete house <player>"));
		out = run("Steve /cpoh list");
		assertTrue(out.contains("This command is only for the console"));
		assertFalse(out.contains("Homes"));
		assertTrue(run("console /poh help").contains("Please use '/cpoh' from the console"));
		assertTrue(run("console /upgrade new").contains("The console is not able to do upgrade commands"));
	}
}
