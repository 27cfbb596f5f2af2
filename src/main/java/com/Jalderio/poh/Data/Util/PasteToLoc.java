/*
 * Pastes a stored structure into the world with its minimum corner at the given location,
 * overwriting the storage's x1, y1 and z1 with that corner so later readers of the storage see
 * where it landed.
 */
package com.Jalderio.poh.Data.Util;

import com.Jalderio.poh.Data.BlockStorage;

import org.bukkit.Location;
import org.bukkit.Material;

public class PasteToLoc {
	public PasteToLoc(Location loc, BlockStorage stor) {
		stor.x1 = loc.getBlockX();
		stor.y1 = loc.getBlockY();
		stor.z1 = loc.getBlockZ();
		int counter = 0;

		// Offsets are inclusive, so x2 = 4 spans 5 columns; blocks is read with x outermost and z
		// varying fastest, and must hold (x2+1)(y2+1)(z2+1) entries.
		for (int x = stor.x1; x <= stor.x1 + stor.x2; x++) {
			for (int y = stor.y1; y <= stor.y1 + stor.y2; y++) {
				for (int z = stor.z1; z <= stor.z1 + stor.z2; z++) {
					stor.temploc = new Location(stor.w, x, y, z);
					// Doors are replaced by bedrock instead of being pasted
					if (stor.blocks.get(counter) == Material.WOOD_DOOR
							|| stor.blocks.get(counter).toString() == "WOODEN_DOOR"
							|| stor.blocks.get(counter) == Material.IRON_DOOR_BLOCK
							|| stor.blocks.get(counter).toString() == "IRON_DOOR_BLOCK") {
						stor.temploc.getBlock().setType(Material.BEDROCK);

					} else {
						stor.temploc.getBlock().setType(stor.blocks.get(counter));
						// Data values apply only where the data list reaches this index.
						if (stor.data.size() > counter) {
							stor.temploc.getBlock().setData(stor.data.get(counter).byteValue());
						}
					}
					counter++;
				}
			}
		}
	}
}
