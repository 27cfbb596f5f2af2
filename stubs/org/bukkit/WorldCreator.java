// Stand-in for the game server's WorldCreator (stubs/): the name and generator of a world to create.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	private ChunkGenerator generator;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public ChunkGenerator generator() {
		return generator;
	}

	public WorldCreator generator(ChunkGenerator generator) {
		this.generator = generator;
		return this;
	}

	public WorldCreator generateStructures(boolean generate) {
		return this;
	}

	public WorldCreator environment(World.Environment env) {
		return this;
	}
}
