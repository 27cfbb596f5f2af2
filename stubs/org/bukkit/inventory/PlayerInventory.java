// Stand-in for a player's inventory (stubs/): 36 slots, one of them held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private int heldSlot;

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public int getSize() {
		return slots.length;
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	/** Never null: an empty hand holds air. */
	public ItemStack getItemInHand() {
		return slots[heldSlot] == null ? new ItemStack(Material.AIR, 0) : slots[heldSlot];
	}

	public void setItemInHand(ItemStack item) {
		slots[heldSlot] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
	}

	/** Fills like stacks up to their maximum, then empty slots; what does not fit is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (item.isSimilar(slots[i])) {
					int moved = Math.min(left, item.getMaxStackSize() - slots[i].getAmount());
					if (moved > 0) {
						slots[i].setAmount(slots[i].getAmount() + moved);
						left -= moved;
					}
				}
			}
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] == null) {
					slots[i] = item.clone();
					slots[i].setAmount(Math.min(left, item.getMaxStackSize()));
					left -= slots[i].getAmount();
				}
			}
		}
	}

	/** Takes away the amount of each like item, from whichever slots hold it. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (item.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() - taken);
					left -= taken;
					if (slots[i].getAmount() <= 0) {
						slots[i] = null;
					}
				}
			}
		}
	}
}
