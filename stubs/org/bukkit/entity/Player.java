// Stand-in for a connected player (stubs/): name, place, inventory, permissions and messages.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {
	private final String name;
	private final Server server;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private Location target;
	private boolean op;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + ChatColor.stripColor(message));
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String node) {
		// Every node is granted exactly when the player is op, unlike the game, which checks the
		// node itself.
		return op;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public void updateInventory() {
	}

	/** Set by the host: the block this player looks at. */
	public void setTargetBlock(Location target) {
		this.target = target;
	}

	/**
	 * Both arguments are ignored: no ray is traced, and the block is the one the host set, else
	 * the player's own.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return (target == null ? location : target).getBlock();
	}
}
