// Stand-in for a game world (stubs/): blocks kept per coordinate with type, data byte and metadata,
// chunks filled by the world's generator the first time they are touched, and a clock.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.metadata.MetadataValue;

public class World {
	public enum Environment {
		NORMAL
	}

	/** One block's state; absent cells are air. */
	public static class Cell {
		public Material type = Material.AIR;
		public byte data;
		public final Map<String, MetadataValue> metadata = new HashMap<>();
	}

	private final String name;
	private final ChunkGenerator generator;
	private final Map<String, Cell> cells = new HashMap<>();
	private final Map<String, ChunkGenerator.ChunkData> chunks = new HashMap<>();
	private long time;

	public World(String name, ChunkGenerator generator) {
		this.name = name;
		this.generator = generator;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = ((time % 24000) + 24000) % 24000;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	/** The state of the block at x, y, z; a new one takes its type from its chunk's generated blocks. */
	public Cell cell(int x, int y, int z) {
		return cells.computeIfAbsent(x + "/" + y + "/" + z, k -> {
			Cell c = new Cell();
			ChunkGenerator.ChunkData chunk = chunks.computeIfAbsent((x >> 4) + "/" + (z >> 4),
					ck -> generator == null ? null : generator.generateChunkData(this, new Random(), x >> 4, z >> 4, null));
			if (chunk != null) {
				c.type = chunk.getType(x & 15, y, z & 15);
			}
			return c;
		});
	}
}
