// Stand-in for the game server's chunk generator (stubs/): a world asks it for a chunk's blocks.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public abstract class ChunkGenerator {
	/** Biomes are not kept by the stand-in; the world hands in null. */
	public interface BiomeGrid {
	}

	/** The blocks of one 16 by 256 by 16 chunk, in chunk-relative coordinates; unset blocks are air. */
	public static class ChunkData {
		private final Material[][][] blocks = new Material[16][256][16];

		public void setRegion(int xMin, int yMin, int zMin, int xMax, int yMax, int zMax, Material material) {
			for (int x = xMin; x < xMax; x++) {
				for (int y = yMin; y < yMax; y++) {
					for (int z = zMin; z < zMax; z++) {
						blocks[x][y][z] = material;
					}
				}
			}
		}

		public Material getType(int x, int y, int z) {
			Material m = y < 0 || y > 255 ? null : blocks[x][y][z];
			return m == null ? Material.AIR : m;
		}
	}

	public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);

	protected final ChunkData createChunkData(World world) {
		return new ChunkData();
	}
}
