package com.Jalderio.poh.Home.World;

import com.Jalderio.poh.POHMain;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates the homes world: a flat floor whose grass top lies at y 59, so '/poh world' lands on
 * it at y 60, or nothing at all while World.empty is true.
 */
public class FlatChunkGenerator extends ChunkGenerator {

	@Override
	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		ChunkData chunk = createChunkData(world);
		if (POHMain.getInstance().config.getBoolean("World.empty")) {
			return chunk;
		}
		chunk.setRegion(0, 0, 0, 16, 1, 16, Material.BEDROCK);
		chunk.setRegion(0, 1, 0, 16, 59, 16, Material.DIRT);
		chunk.setRegion(0, 59, 0, 16, 60, 16, Material.GRASS);
		return chunk;
	}
}
