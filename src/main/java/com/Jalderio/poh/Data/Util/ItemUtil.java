package com.Jalderio.poh.Data.Util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An ItemStack of one item whose display name and lore are set directly. Callers set the type
 * first, since an item of AIR has no meta.
 */
public class ItemUtil extends ItemStack {

	public ItemUtil() {
		super(Material.AIR, 1);
	}

	public void setName(String name) {
		ItemMeta meta = getItemMeta();
		meta.setDisplayName(name);
		setItemMeta(meta);
	}

	public void setLore(List<String> lore) {
		ItemMeta meta = getItemMeta();
		meta.setLore(lore);
		setItemMeta(meta);
	}
}
