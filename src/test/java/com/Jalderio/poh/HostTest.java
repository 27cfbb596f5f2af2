package com.Jalderio.poh;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import host.ConsoleHost;

/** Runs the plug-in on the stand-in server's console host, in a fresh working folder. */
abstract class HostTest {
	@TempDir
	Path dir;
	ConsoleHost host;
	private ByteArrayOutputStream out;
	private int mark;

	/** Writes config.yml (or any data file) before the start. */
	void write(String name, String text) throws IOException {
		File f = file(name);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	String read(String name) throws IOException {
		return Files.readString(file(name).toPath());
	}

	File file(String name) {
		return new File(dir.toFile(), "plugins/POH/" + name);
	}

	/** Enables the plug-in and joins these players as ops; returns what was printed. */
	String start(String... ops) throws Exception {
		out = new ByteArrayOutputStream();
		mark = 0;
		host = new ConsoleHost(dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
		for (String name : ops) {
			host.run("join " + name);
			host.run("op " + name);
		}
		return printed();
	}

	/** Disables the plug-in, as the host does on stop. */
	String stop() {
		host.stop();
		return printed();
	}

	@AfterEach
	void stopHost() {
		if (host != null) {
			host.stop();
		}
	}

	/** Runs host lines and returns what they printed. */
	String run(String... lines) {
		for (String line : lines) {
			host.run(line);
		}
		return printed();
	}

	private String printed() {
		String all = out.toString(StandardCharsets.UTF_8);
		String text = all.substring(mark);
		mark = all.length();
		return text;
	}

	String block(String world, int x, int y, int z) {
		return host.server.getWorld(world).getBlockAt(x, y, z).getType().toString();
	}

	Player player(String name) {
		return host.server.getPlayer(name);
	}

	String at(String name) {
		return player(name).getLocation().toString();
	}

	/** Steve copies the model house "Hut" (a door at 10 65 10, a sponge at 11 65 11) and marks the door at 0 65 5. */
	String hutAndDoor() {
		return run("set world 10 64 10 STONE", "set world 12 64 12 STONE", "set world 11 65 11 SPONGE",
				"set world 10 65 10 WOODEN_DOOR", "Steve /poh select", "Steve click 10 64 10", "Steve click 12 66 12",
				"Steve /poh define Hut", "set world 0 64 5 STONE", "Steve /poh door", "Steve click 0 65 5");
	}

	/** The player spawns a deed for Hut and uses it on the door, holding slot 0 first. */
	String moveIn(String name) {
		return run(name + " hold 0", name + " /poh spawn deed Hut", name + " click 0 65 5");
	}
}
