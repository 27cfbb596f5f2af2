// Stand-in for the game server's Recipe (stubs/): something crafting gives.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
