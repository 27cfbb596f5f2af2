// Stand-in for the game server's Block (stubs/): a view of one coordinate of a world.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private World.Cell cell() {
		return world.cell(x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return cell().type;
	}

	public void setType(Material type) {
		World.Cell cell = cell();
		cell.type = type;
		cell.data = 0;
	}

	public int getTypeId() {
		return getType().getId();
	}

	public boolean setTypeId(int id) {
		// Only ids of this stub's own Material constants resolve; any other id leaves the block
		// unchanged and returns false.
		Material m = Material.getMaterial(id);
		if (m == null) {
			return false;
		}
		setType(m);
		return true;
	}

	public byte getData() {
		return cell().data;
	}

	public void setData(byte data) {
		cell().data = data;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	public void setMetadata(String key, MetadataValue value) {
		cell().metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return cell().metadata.containsKey(key);
	}

	public List<MetadataValue> getMetadata(String key) {
		List<MetadataValue> values = new ArrayList<>();
		if (hasMetadata(key)) {
			values.add(cell().metadata.get(key));
		}
		return values;
	}

	/**
	 * The owner is ignored and the key's only value goes, whereas the game removes just the value
	 * that plugin set.
	 */
	public void removeMetadata(String key, JavaPlugin owner) {
		cell().metadata.remove(key);
	}
}
