/*
 * Exercises the house life cycle through host lines: selecting a region with the wand, defining it
 * as a saved model, marking doors, spawning deeds, moving in and travelling with keys. It also
 * covers crafted items that must be activated before use. Saved models are read back as YAML, and
 * teleports are checked through player locations.
 */
package com.Jalderio.poh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Selecting, defining, doors, deeds, keys, activation, invitations and keycards. */
class HouseTest extends HostTest {

	@Test
	void selectCopiesTheRegionAndCancelLeavesSelection() throws Exception {
		start("Steve", "Alex");
		String out = hutAndDoor();
		assertTrue(out.contains("House selected!"));
		YamlConfiguration hut = new YamlConfiguration();
		hut.load(file("Saves/Hut.yml"));
		// The selection 10 64 10 to 12 66 12 is 3 by 3 by 3, so 27 blocks. With y as the middle
		// index, the door at offset 0 1 0 is 0*9 + 1*3 + 0 = 3 and the centre sponge at 1 1 1 is 9
		// + 3 + 1 = 13.
		assertEquals(27, hut.getStringList("blocks").size());
		assertEquals("WOODEN_DOOR", hut.getStringList("blocks").get(3));
		assertEquals("SPONGE", hut.getStringList("blocks").get(13));

		// a player who never selected clicks with a wand tossed to him; Steve's selection goes on
		run("Steve /poh select", "Steve toss Alex", "Steve /poh select", "Steve click 10 64 10", "Alex hold 0", "Alex click 0 63 0");
		assertTrue(run("Steve click 12 66 12").contains("House selected!"));

		// After cancel the two clicks must not advance a selection, and a second cancel reports
		// that none is running.
		out = run("Steve /poh select", "Steve /poh cancel", "Steve click 10 64 10", "Steve click 12 66 12", "Steve /poh cancel");
		assertFalse(out.contains("Select second block"));
		assertFalse(out.contains("House selected!"));
		assertTrue(out.contains("You aren't in selection mode"));
	}

	@Test
	void defineNamesAndRefusals() throws Exception {
		start("Steve");
		assertTrue(run("Steve /poh define Hut").contains("You have not selected a house to define"));
		hutAndDoor();
		// a second selection saves only its own data values
		run("Steve /poh select", "Steve click 10 64 10", "Steve click 11 65 11", "Steve /poh define Big House");
		YamlConfiguration big = new YamlConfiguration();
		big.load(file("Saves/Big_House.yml"));
		assertEquals(8, big.getStringList("blocks").size());
		assertEquals(8, big.getStringList("data").size());

		assertTrue(run("Steve /poh define Big House").contains("Overwriting the old file"));
		assertTrue(run("Steve /poh define ../../evil").contains("That name cannot be used for a house."));
		assertFalse(new java.io.File(dir.toFile(), "evil.yml").exists());
	}

	@Test
	void defineGivesANumberWhenNotOverwriting() throws Exception {
		write("config.yml", "Homes:\n  overwriteSameNames: false\n");
		start("Steve");
		hutAndDoor();
		String out = run("Steve /poh define Hut");
		String numbered = out.replaceAll("(?s).*I will make the name of your house: (Hut\\d+).*", "$1");
		assertTrue(file("Saves/" + numbered + ".yml").exists(), out);
		// with every number from 0 to 99 taken, none of them is written over
		for (int i = 0; i < 100; i++) {
			write("Saves/Hut" + i + ".yml", "kept");
		}
		// With Hut0 to Hut99 taken, the offered name must contain Hut10, as a three-digit name
		// such as Hut100 does.
		assertTrue(run("Steve /poh define Hut").contains("Hut10"));
		for (int i = 0; i < 100; i++) {
			assertEquals("kept", read("Saves/Hut" + i + ".yml"));
		}
	}

	@Test
	void doorIsLockedAboveAndBelow() throws Exception {
		start("Steve");
		assertTrue(hutAndDoor().contains("You have added a door!"));
		// The door counts from one block below to one above the marked 0 65 5, so 64 and 66 are
		// locked and 67 is not.
		assertTrue(run("Steve click 0 65 5").contains("That door is locked"));
		assertTrue(run("Steve click 0 66 5").contains("That door is locked"));
		assertTrue(run("Steve click 0 64 5").contains("That door is locked"));
		assertFalse(run("Steve click 0 67 5").contains("That door is locked"));
	}

	@Test
	void spawnListsAndGivesDeeds() throws Exception {
		start("Steve");
		hutAndDoor();
		assertTrue(run("Steve /poh spawn").contains(" - deed"));
		assertTrue(run("Steve /poh spawn deed Nope").contains("That house does not exist."));
		run("Steve /poh spawn deed Hut");
		assertTrue(run("show Steve").contains("PAPER x1 \"House Deed\" [Hut]"));
	}

	@Test
	void deedPastesTheHouseAndKeyGoesInAndOut() throws Exception {
		start("Steve");
		hutAndDoor();
		moveIn("Steve");
		assertTrue(run("show Steve").contains("GOLD_NUGGET x1 \"Hut Key\""));
		// The Hut is pasted with its lowest corner at 0 100 -10000: the stone from 10 64 10 lands
		// there, the door spot one up becomes bedrock, and the sponge lands at 1 101 -9999.
		assertEquals("STONE", block("Homes", 0, 100, -10000));
		assertEquals("BEDROCK", block("Homes", 0, 101, -10000));
		assertEquals("SPONGE", block("Homes", 1, 101, -9999));
		assertTrue(run("Steve /poh spawn deed Hut", "Steve click 0 65 5").contains("You may not live in more than one house."));

		run("Steve hold 1", "Steve tp world 3 64 3");
		// The key sits in slot 1. The door takes Steve home, and the bedrock returns him to 3 64
		// 3, where he stood.
		assertTrue(run("Steve click 0 65 5").contains("You have arrived at your home"));
		assertEquals("Homes 1.0 101.0 -9999.0", at("Steve"));
		assertTrue(run("Steve click 0 101 -10000").contains("You have left your home"));
		assertEquals("world 3.0 64.0 3.0", at("Steve"));
	}

	@Test
	void keyLandsOnTheSpawnBlock() throws Exception {
		write("config.yml", "Homes:\n  lookForSpawn: true\n");
		start("Steve");
		hutAndDoor();
		moveIn("Steve");
		run("Steve hold 1", "Steve click 0 65 5");
		// With lookForSpawn the player is expected one block higher than without it, on top of the
		// sponge at 1 101 -9999.
		assertEquals("Homes 1.0 102.0 -9999.0", at("Steve"));
	}

	@Test
	void activateTurnsCraftedItemsIntoActiveOnes() throws Exception {
		start("Steve", "Alex");
		hutAndDoor();
		moveIn("Steve");
		run("Steve craft 1", "Steve craft 2", "Steve craft 3");
		// After moveIn slot 1 holds the key, so the crafts fill slots 0, 2 and 3; the already
		// active key in slot 1 gets the not-needed reply.
		String out = run("Steve hold 0", "Steve /poh activate", "Steve hold 2", "Steve /poh activate", "Steve hold 3",
				"Steve /poh activate", "Steve hold 1", "Steve /poh activate", "show Steve");
		assertTrue(out.contains("slot 0: PAPER x1 \"Invitation\" [From: Steve, To: ?, Where: Hut]"), out);
		assertTrue(out.contains("slot 2: GOLD_NUGGET x1 \"Hut Key\" [Steve,"), out);
		assertTrue(out.contains("slot 3: STONE_BUTTON x1 \"Keycard\" [To the home of, Steve]"), out);
		assertTrue(out.contains("This item does not need to be activated"));
		run("Steve hold 3", "Steve toss Alex", "Alex hold 0");
		out = run("Alex /poh activate", "Steve hold 0", "Steve /poh activate", "show Alex", "show Steve");
		// Both the keycard Alex got and Steve's active invitation are refused, so the reply
		// appears exactly twice and neither item changes.
		assertEquals(2, out.split("This item does not need to be activated", -1).length - 1, out);
		assertTrue(out.contains("\"Keycard\" [To the home of, Steve]"), out);
		assertTrue(out.contains("slot 0: PAPER x1 \"Invitation\" [From: Steve, To: ?, Where: Hut]"), out);
	}

	@Test
	void invitationTakesAGuestInAndOut() throws Exception {
		start("Steve", "Alex");
		hutAndDoor();
		moveIn("Steve");
		run("Steve craft 1", "Steve hold 0", "Steve /poh activate");
		// Hitting Alex fills in the invitation's To field; he then enters at the door and leaves
		// at the bedrock to his join spot 0 64 0, with the invitation gone.
		assertTrue(run("Steve hit Alex").contains("[Alex] You have been invited to Hut"));
		assertTrue(run("show Alex").contains("\"Invitation\" [From: Steve, To: Alex, Where: Hut]"));
		assertTrue(run("Alex click 0 65 5").contains("You have entered a house"));
		assertEquals("Homes 1.0 101.0 -9999.0", at("Alex"));
		run("Alex click 0 101 -10000");
		assertEquals("world 0.0 64.0 0.0", at("Alex"));
		assertFalse(run("show Alex").contains("Invitation"));
	}

	@Test
	void keycardIsTossedUsedAndNeverPlaced() throws Exception {
		start("Steve", "Alex");
		hutAndDoor();
		moveIn("Steve");
		run("Steve craft 3", "Steve hold 0", "Steve /poh activate", "Steve toss Alex", "Alex hold 0");
		run("Alex place 0 70 0");
		// The keycard is a stone button, yet placing it leaves the block as air.
		assertEquals("AIR", block("world", 0, 70, 0));
		assertTrue(run("Alex click 0 65 5").contains("Right click on the bedrock with your keycard to leave"));
		assertEquals("Homes 1.0 101.0 -9999.0", at("Alex"));
		assertTrue(run("Alex click 0 101 -10000").contains("You have left a home"));
		assertEquals("world 0.0 64.0 0.0", at("Alex"));
	}
}
