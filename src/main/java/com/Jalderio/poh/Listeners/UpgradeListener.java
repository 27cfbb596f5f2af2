/*
 * In the homes world, right-clicking a block with an item named "Home Upgrade" places one block
 * from the item's lore list on the clicked face, then drops that lore line; the item is removed
 * once the list is empty. Each lore line is a numeric block id or a material name. Blocks placed
 * by material name are tagged and recorded like player-placed blocks. The class also has an equals
 * helper that compares item type and display names.
 */
package com.Jalderio.poh.Listeners;

import com.Jalderio.poh.Data.MetaUtil;
import com.Jalderio.poh.POHMain;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class UpgradeListener implements Listener{
	
	@EventHandler
	public void pinteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if(player.getWorld() != POHMain.getInstance().hw.w){
			return;
		}
		ItemStack held = player.getItemInHand();
		if(held == null){
			return;
		}
		if(held.getItemMeta() == null){
			return;
		}
		if(held.getItemMeta().getDisplayName() == null){
			return;
		}
		String disp = held.getItemMeta().getDisplayName();
		disp = ChatColor.stripColor(disp);
		if(disp.equalsIgnoreCase("Home Upgrade") || disp.contains("Home Upgrade")){
			List<String> upgrades = held.getItemMeta().getLore();
			if(upgrades == null || upgrades.size() == 0){
				return;
			}
			// clicks into the air have no block to place against
			if(event.getClickedBlock() == null){
				return;
			}
			// Only the first lore line is used per click. For example, lore ["1", "GLASS"] places
			// id 1 and leaves ["GLASS"].
			String current = ChatColor.stripColor(upgrades.get(0));
			if(POHMain.isInteger(current)){
				Integer val = Integer.parseInt(current);
				// The new block goes in the space next to the clicked side.
				Block b = event.getClickedBlock().getRelative(event.getBlockFace());
				b.setTypeId(val);
				upgrades.remove(0);
				if(upgrades.size() == 0){
					player.setItemInHand(null);
					player.updateInventory();
				} else {
					ItemMeta meta = held.getItemMeta();
					meta.setLore(upgrades);
					held.setItemMeta(meta);
					player.setItemInHand(held);
					player.updateInventory();
				}
				player.sendMessage("Placed an upgrade block!");
			} else {
				// A material-name upgrade is recorded in MetaUtil and tagged "PLBY_USER", so
				// PListener's break handler treats it as a player-placed block.
				Material mat = Material.matchMaterial(current);
				if(mat == null){
					// An unknown name is only logged; the item and its lore are left unchanged.
					POHMain.getInstance().getLogger().severe("'" + current + "' is NOT a valid material or id for an upgrade");
					return;
				}
				Block b = event.getClickedBlock().getRelative(event.getBlockFace());
				b.setType(mat);
				Location loc = b.getLocation();
				MetaUtil.addBlock(loc, player);
				loc.getWorld().getBlockAt(loc).setMetadata("PLBY_USER", new FixedMetadataValue(POHMain.getInstance(), player.getName()));
				upgrades.remove(0);
				if(upgrades.size() == 0){
					player.setItemInHand(null);
					player.updateInventory();
				} else {
					ItemMeta meta = held.getItemMeta();
					meta.setLore(upgrades);
					held.setItemMeta(meta);
					player.setItemInHand(held);
					player.updateInventory();
				}
				player.sendMessage("Placed an upgrade block!");
			}
				
		}
	}
	
	/**
	 * Returns true when the types match and either both items lack a display name or the stripped
	 * name of stack contains that of first. If stack has no meta, the result is false.
	 */
	public boolean equals(ItemStack first, ItemStack stack){
		if(stack.getType() == first.getType()){
			ItemMeta meta = stack.getItemMeta();
			ItemMeta rmeta = first.getItemMeta();
			if(meta==null){
				return false;
			}
			if(meta.getDisplayName() != null){
				if(rmeta.getDisplayName() != null){
					String disp = meta.getDisplayName();
					disp = ChatColor.stripColor(disp);
					String rdisp = rmeta.getDisplayName();
					rdisp = ChatColor.stripColor(rdisp);
					if(disp.contains(rdisp)){
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				if(rmeta.getDisplayName() == null){
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

}
