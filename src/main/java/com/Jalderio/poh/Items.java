/*
 * Builds the plugin's custom item stacks (keys, keycards, invite papers, a wand and a deed), each
 * as a named item with fixed or config-driven lore lines. Display names come from the plugin
 * config through parseColors, and the key and wand take numeric item ids from config. The
 * constructor stores the plugin in a static field and then registers the recipes, whose result
 * items are built by these same static methods.
 */
package com.Jalderio.poh;

import com.Jalderio.poh.Data.Util.ItemUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Items {

	public static POHMain main;
	public Items(POHMain instance) {
		// main must be assigned before POHRecipes is created, because its recipe loading calls
		// getNonActiveKey and the other getters, which read main.config.
		main = instance;
		new POHRecipes(main);
	}
	
	
	@SuppressWarnings("deprecation")
	public static ItemStack getNonActiveKey() {
		ItemUtil key = new ItemUtil();
		// Takes a numeric item id from General.keyItemId rather than a Material, hence the
		// deprecation suppression.
		key.setTypeId(main.config.getInt("General.keyItemId"));
		key.setName(ChatColor.GRAY+"NonActive Key");
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.WHITE+"Please type "+ChatColor.GREEN+"/poh activate");
		newLore.add(ChatColor.WHITE+"While holding this key");
		newLore.add(ChatColor.WHITE+"To link it to the door");
		key.setLore(newLore);
		return key;
	}
	
	public static ItemStack getNonActiveInvitePapers() {
		ItemUtil papers = new ItemUtil();
		papers.setType(Material.PAPER);
		papers.setName(main.parseColors(main.config.getString("Invite.unsetName")));
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.WHITE+"Please type "+ChatColor.GREEN+"/poh activate");
		newLore.add(ChatColor.WHITE+"While holding this paper");
		newLore.add(ChatColor.WHITE+"To activate the invite");
		papers.setLore(newLore);
		return papers;
	}
	
	public static ItemStack getUnsetKeycard() {
		ItemUtil keycard = new ItemUtil();
		keycard.setType(Material.STONE_BUTTON);
		keycard.setName(main.parseColors(main.config.getString("Keycard.unsetName")));
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.WHITE+"Please type "+ChatColor.GREEN+"/poh activate");
		newLore.add(ChatColor.WHITE+"While holding this keycard");
		newLore.add(ChatColor.WHITE+"To activate the invite");
		keycard.setLore(newLore);
		return keycard;
	}
	
	
	/**
	 * The lore records the owner's name, so the keycard shows whose home it opens.
	 */
	public static ItemStack getKeycard(Player owner) {
		ItemUtil keycard = new ItemUtil();
		keycard.setType(Material.STONE_BUTTON);
		keycard.setName(main.parseColors(main.config.getString("Keycard.setName")));
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.WHITE+"To the home of");
		newLore.add(ChatColor.WHITE+owner.getName());
		keycard.setLore(newLore);
		return keycard;
	}
	
	/**
	 * The lore carries sender, recipient and house name on three fixed lines.
	 */
	public static ItemStack getInvitePapers(Player owner, String housename, Player invited) {
		ItemUtil papers = new ItemUtil();
		papers.setType(Material.PAPER);
		papers.setName(main.parseColors(main.config.getString("Invite.setName")));
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.WHITE+"From: "+owner.getName());
		newLore.add(ChatColor.WHITE+"To: "+invited.getName());
		newLore.add(ChatColor.WHITE+"Where: "+housename);
		papers.setLore(newLore);
		return papers;
	}
	
	/**
	 * Same layout as getInvitePapers, but the recipient line is left as "?" until one is chosen.
	 */
	public static ItemStack getUnsetInvitePapers(Player owner, String housename) {
		ItemUtil papers = new ItemUtil();
		papers.setType(Material.PAPER);
		papers.setName(main.parseColors(main.config.getString("Invite.setName")));
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.WHITE+"From: "+owner.getName());
		newLore.add(ChatColor.WHITE+"To: ?");
		newLore.add(ChatColor.WHITE+"Where: "+housename);
		papers.setLore(newLore);
		return papers;
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack getHouseWand() {
		ItemUtil wand = new ItemUtil();
		wand.setTypeId(main.config.getInt("General.wand"));
		wand.setName(main.parseColors(main.config.getString("General.wandName")));
		
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.GRAY+"Type "+ChatColor.GREEN+"/poh help");
		newLore.add(ChatColor.GRAY+"if you need help");
		wand.setLore(newLore);
		return wand;
	}
	
	/**
	 * The house name is the only lore line, at index 0, which is the position getKeyFromDeed reads
	 * back.
	 */
	public static ItemStack getDeed(String house) {
		ItemUtil deed = new ItemUtil();
		deed.setType(Material.PAPER);
		deed.setName(main.parseColors(main.config.getString("General.deedName")));
		
		List<String> newLore = new ArrayList<String>();
		newLore.add(house);
		deed.setLore(newLore);
		return deed;
	}

	@SuppressWarnings("deprecation")
	public static ItemStack getKeyFromDeed(Player owner) {
		ItemUtil key = new ItemUtil();
		key.setTypeId(main.config.getInt("General.keyItemId"));
		String lore = owner.getItemInHand().getItemMeta().getLore().get(0);
		key.setName(ChatColor.YELLOW+lore+" Key");
		List<String> newLore = new ArrayList<String>();
		newLore.add(ChatColor.GRAY+owner.getName());
		newLore.add(ChatColor.GRAY+"Use this key on a ");
		newLore.add(ChatColor.GRAY+"house door to enter");
		newLore.add(ChatColor.GREEN+lore);
		key.setLore(newLore);
		return key;
	}
	
}
