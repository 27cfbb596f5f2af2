// Stand-in for the game server's materials (stubs/): the ones the plug-in names, its config ids
// point at and the homes world generator lays, each with its legacy numeric id.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), BEDROCK(7), SPONGE(19), WORKBENCH(58), WOODEN_DOOR(64), IRON_DOOR_BLOCK(71),
	STONE_BUTTON(77), STICK(280), STRING(287), WOOD_DOOR(324), REDSTONE(331), PAPER(339), BLAZE_ROD(369),
	GOLD_NUGGET(371);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return this == AIR ? 0 : 64;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}

	public static Material matchMaterial(String name) {
		return getMaterial(name.toUpperCase().replaceAll("\\s+", "_").replaceAll("\\W", ""));
	}
}
