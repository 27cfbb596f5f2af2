/*
 * Reacts to three Bukkit events to run a player-owned homes system, using shared state on `main`:
 * config values, the door and teleport data in `main.dm`, the homes world in `main.hw` and house
 * names in `main.hname`. Hitting another player with the invite item hands them invite papers.
 * Block placement in the homes world is limited by two config switches. Right-clicking a block
 * dispatches on the held item: key, upgrade, invite or deed paper, and finally a wand. The wand
 * drives a per-player state machine whose boolean flags live in `main.data` and are read and reset
 * here to add doors, select regions and paste them.
 */
package com.Jalderio.poh;

import com.Jalderio.poh.Data.BlockStorage;
import com.Jalderio.poh.Data.DataManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PListener implements Listener{
	public POHMain main;
	public PListener(POHMain instance){
		main = instance;
	}
	/**
	 * This field is shared by all players on this one listener. It is rebound on each wand click
	 * to that player's own `functions` array, so writes through it change the stored flags
	 * directly.
	 */
	public Boolean[] temp;

	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent e){
		// Both the victim and the hitter must be players, so the two casts below cannot fail.
		if(e.getEntity().getType() == EntityType.PLAYER){
			if(e.getDamager().getType() == EntityType.PLAYER){
				Player damaged = (Player)(e.getEntity());
				Player damager = (Player)(e.getDamager());
				if(damager.getItemInHand() == null)return;
				if(damager.getItemInHand().getItemMeta() == null)return;
				if(damager.getItemInHand().getItemMeta().getDisplayName() == null)return;
				// Colour codes are stripped from both names, so a coloured display name still
				// matches the configured invite name.
				String toCompare = ChatColor.stripColor(main.config.getString("Invite.setName"));
				String withWhat = ChatColor.stripColor(damager.getItemInHand().getItemMeta().getDisplayName());
				if(toCompare.equals(withWhat)){
					// The hit is not cancelled, only reduced to zero damage, so the attack still
					// happens but does no harm.
					e.setDamage(0.0);
					// The whole held stack is cleared, not just one item, so every invite in that
					// stack is used up by one hit.
					damager.setItemInHand(null);
					damaged.getInventory().addItem(Items.getInvitePapers(damager, main.hname.getHouse(damager.getName()), damaged));
					damaged.updateInventory();
					damaged.sendMessage(ChatColor.GREEN + "You have been invited to " + main.hname.getHouse(damager.getName()));
					damaged.sendMessage(ChatColor.GREEN + "By " + damager.getName());
				}
			}
		}
	}
	@EventHandler
	public void bPlace(BlockPlaceEvent event){
		// Only placement in the homes world is restricted; everywhere else this handler does
		// nothing.
		if(event.getPlayer().getWorld() == main.hw.w){
			if(main.config.getBoolean("General.buildInHomesWorld") == false){
				event.getPlayer().sendMessage(ChatColor.GREEN + "You cannot build in this world");
				event.getPlayer().sendMessage(ChatColor.GREEN + "Try buying upgrades to improve your home");
				event.setCancelled(true);
				return;
			}
			// This check is reached only when building is allowed at all; it then limits placement
			// to the player's home bounds.
			if(main.config.getBoolean("General.buildOnlyInsideOfHome") == true){
				if(main.dm.isLocationInHomeBounds(event.getPlayer()) == true){
					return;
				}
				else{
					event.getPlayer().sendMessage(ChatColor.GREEN + "You are only allowed to build inside of");
					event.getPlayer().sendMessage(ChatColor.GREEN + "your home.");
					event.setCancelled(true);
					return;
				}
			}
		}
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		// Only right-clicks on a block are handled, which is why `getClickedBlock()` is used
		// without a null check below.
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			// House doors only open with a key or paper in hand
			if(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation()) && player.getItemInHand().getTypeId() != main.config.getInt("General.keyItemId")
					&& player.getItemInHand().getType() != Material.PAPER){
				player.sendMessage(ChatColor.GREEN + "That door is locked");
				return;
			}
			// The bedrock check and the door check are not exclusive, so one click with a key can
			// run both.
			if(player.getItemInHand().getTypeId() == main.config.getInt("General.keyItemId")){
				if(player.getWorld() == main.hw.w && event.getClickedBlock().getType() == Material.BEDROCK){
					main.dm.tpPlayerOut(player);
				}
				if(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
					if(main.dm.locsOfTheTp.containsKey(player.getName())){
						main.dm.tpPlayerIn(player);
					}
					else{
						if(player.getItemInHand().getItemMeta().getDisplayName() == null)return;
						String name = ChatColor.stripColor(player.getItemInHand().getItemMeta().getDisplayName());
						// The house name comes from the key's display name with " Key" removed;
						// for example "Castle Key" gives "Castle".
						String upname = name.replace(" Key", "");
						main.hw.newHouse(player, upname);
						main.hname.addOwner(player.getName(), upname);
					}
				}
			}
			if(player.getItemInHand().getType() == Material.PAPER){
				if(player.getItemInHand().getItemMeta() == null)return;
				if(player.getItemInHand().getItemMeta().getDisplayName() == null)return;
				// Upgrade papers work only inside the homes world and return before any invite or
				// deed handling.
				if(player.getItemInHand().getItemMeta().getDisplayName().contains("Home Upgrade") && player.getWorld() == main.hw.w){
					List<String> lore = player.getItemInHand().getItemMeta().getLore();
					String where = ChatColor.stripColor(lore.get(1));
					String homeName = where.replace("For ", "");
					// This is a substring test against the player's house name, not an exact
					// match.
					if(!main.hname.getHouse(player.getName()).contains(homeName)){
						player.sendMessage(ChatColor.GREEN + "This upgrade is not for your house!");
						return;
					}
					Location loc = event.getClickedBlock().getLocation();
					// The upgrade block is placed one block above the clicked block.
					loc.setY(loc.getY() + 1);
					Material mat = Material.matchMaterial(ChatColor.stripColor(lore.get(3)));
					loc.getBlock().setType(mat);
					player.sendMessage(ChatColor.GREEN + "You added an item to your house!");
					ItemStack stack = player.getItemInHand();
					// Exactly one paper is used up, and the rest of the stack is put back in the
					// hand.
					stack.setAmount(stack.getAmount() - 1);
					player.setItemInHand(stack);
					return;
				}
				if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("Invite.setName"))){
					// Inside the homes world an invite only lets a guest leave, by clicking
					// bedrock; any other click does nothing.
					if(player.getWorld() == main.hw.w){
						if(event.getClickedBlock().getType() == Material.BEDROCK){
							main.dm.tpPlayerOutGuest(player);
							return;
						}
						return;
					}
					if(!main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
						player.sendMessage(ChatColor.GREEN + "You need to click on a house door with this");
					}
					else{
						List<String> lore = player.getItemInHand().getItemMeta().getLore();
						String owner = ChatColor.stripColor((lore.get(0).replace("From: ", "")));
						// When this option is false, the owner must be online for the guest to
						// enter.
						if(main.config.getBoolean("Invite.enterWithoutOwnerOnline") == false){
							Player oplayer = main.getServer().getPlayer(owner);
							if(oplayer == null){
								player.sendMessage(ChatColor.GREEN + "You cannot enter someone's house while they are not online.");
								player.sendMessage(ChatColor.GREEN + "Try back later!");
								return;
							}
						}
						if(main.dm.locsOfTheTp.containsKey(owner)){
							// The owner's stored door location is rebuilt and used as the guest's
							// destination.
							Location loc = main.dm.rebuildLocation(main.dm.locsOfTheTp.get(owner));
							main.dm.tpPlayerInGuest(player, loc);
							player.sendMessage(ChatColor.GREEN + "Right click on the bedrock with your invite to leave");
						}
						else{
							player.sendMessage(ChatColor.GREEN + "That house does not exist.");
							player.sendMessage(ChatColor.GREEN + "Please remind " + owner);
							player.sendMessage(ChatColor.GREEN + "That he must have a house to invite people to his house");
						}
					}
				}
				if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("Invite.unsetName"))){
					if(!main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
						player.sendMessage(ChatColor.GREEN.toString());
					}
					else{
						player.sendMessage(ChatColor.GREEN + "For information on being invited/inviting others");
						player.sendMessage(ChatColor.GREEN + "Type '/poh invite help'");
					}
					return;
				}
				// A deed is turned into a key only by clicking a house door, and one deed is used
				// up.
				if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("General.deedName"))){
					if(!main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
						player.sendMessage(ChatColor.GREEN + "You need to right click on a house door to obtain a key");
						return;
					}
					player.getInventory().addItem(Items.getKeyFromDeed(player));
					ItemStack stack = player.getItemInHand();
					stack.setAmount(stack.getAmount() - 1);
					player.setItemInHand(stack);
					player.updateInventory();
				}
			}
			// All code below handles only the configured wand item.
			if(player.getItemInHand().getTypeId() != main.config.getInt("General.wand")){
				return;
			}
			// On a player's first wand click a fresh DataManager is stored, with all four flags
			// cleared.
			if(main.data.containsKey(player) == false){
				main.data.put(player, new DataManager());
				temp = main.data.get(player).functions;
				temp[0] = false;
				temp[1] = false;
				temp[2] = false;
				temp[3] = false;
			}
			else{
				temp = main.data.get(player).functions;
			}
			DataManager dm = main.data.get(player);
			BlockStorage stor = dm.selection;
			// Flag 1 without flag 0 means door mode: one click records a door, removes the wand
			// and clears every flag.
			if(temp[0] == false && temp[1] == true){
				Location loc = event.getClickedBlock().getLocation();
				//Add Door
				main.dm.addDoor(loc);
				player.getInventory().removeItem(Items.getHouseWand());
				player.updateInventory();
				temp[0] = false;
				temp[1] = false;
				temp[2] = false;
				temp[3] = false;
				dm.functions = temp;
				dm.selection = stor;
				main.data.put(player, dm);
				player.sendMessage(ChatColor.GREEN + "You have added a door!");
				player.sendMessage(ChatColor.GREEN + "Players may now right click here to enter their homes");
				return;
			}
			// Flag 0 means a two-click region action. Flag 3 records whether the first corner has
			// been taken; flag 1 means selecting and flag 2 means pasting.
			if(temp[0] == true){
				if(temp[3] == false){
					//Firstblock
					stor.fx = event.getClickedBlock().getLocation().getBlockX();
					stor.fy = event.getClickedBlock().getLocation().getBlockY();
					stor.fz = event.getClickedBlock().getLocation().getBlockZ();
					temp[3] = true;
					dm.functions = temp;
					dm.selection = stor;
					main.data.put(player, dm);
					if(temp[1] == true){
						//User is selecting, ask for the second block now.
						player.sendMessage(ChatColor.GREEN + "Select second block or cancel with /poh cancel");
					}
					else if(temp[2] == true){
						//User is pasting a selection
						stor.x1 = stor.fx;
						stor.y1 = stor.fy;
						stor.z1 = stor.fz;
						int counter = 0;
						// The x, then y, then z order matches the capture loop, so `counter` finds
						// each saved block. For example, extents 1,0,1 give 2×1×2 = 4 blocks,
						// indexed 0 to 3.
						for(int x = stor.x1; x <= (stor.x1 + stor.x2); x++){
							for(int y = stor.y1; y <= (stor.y1 + stor.y2); y++){
								for(int z = stor.z1; z <= (stor.z1 + stor.z2); z++){
									stor.temploc = new Location(event.getClickedBlock().getWorld(), x, y, z);
									stor.temploc.getBlock().setType((stor.blocks.get(counter)));
									stor.temploc.getBlock().setData(stor.data.get(counter));
									counter++;
								}
							}
						}
						player.sendMessage(ChatColor.GREEN + "Successfully Pasted!");
						temp[0] = false;
						temp[1] = false;
						temp[2] = false;
						temp[3] = false;
						dm.functions = temp;
						dm.selection = stor;
						main.data.put(player, dm);
						return;
					}
				}
				else{
					// Second click: the other corner and its world are recorded.
					stor.sx = event.getClickedBlock().getLocation().getBlockX();
					stor.sy = event.getClickedBlock().getLocation().getBlockY();
					stor.sz = event.getClickedBlock().getLocation().getBlockZ();
					stor.w = event.getClickedBlock().getLocation().getWorld();
					if(temp[1] == true){
						//Second block: store the selected area and its blocks
						if(stor.fx < stor.sx){
							stor.x1 = stor.fx;
							stor.x2 = stor.sx - stor.fx;
						}
						else{
							stor.x1 = stor.sx;
							stor.x2 = stor.fx - stor.sx;
						}
						if(stor.fy < stor.sy){
							stor.y1 = stor.fy;
							stor.y2 = stor.sy - stor.fy;
						}
						else{
							stor.y1 = stor.sy;
							stor.y2 = stor.fy - stor.sy;
						}
						if(stor.fz < stor.sz){
							stor.z1 = stor.fz;
							stor.z2 = stor.sz - stor.fz;
						}
						else{
							stor.z1 = stor.sz;
							stor.z2 = stor.fz - stor.sz;
						}
						// Any earlier capture is cleared so the list indexes start at 0 for this
						// region.
						stor.blocks.clear();
						stor.data.clear();
						for(int x = stor.x1; x <= (stor.x1 + stor.x2); x++){
							for(int y = stor.y1; y <= (stor.y1 + stor.y2); y++){
								for(int z = stor.z1; z <= (stor.z1 + stor.z2); z++){
									stor.temploc = new Location(stor.w, x, y, z);
									stor.blocks.add(stor.temploc.getBlock().getType());
									stor.data.add(stor.temploc.getBlock().getData());
								}
							}
						}
						player.sendMessage(ChatColor.GREEN + "House selected!");
						player.sendMessage(ChatColor.GREEN + "Now define it as a house by typing " + ChatColor.GRAY + "/poh define <HouseName>");
						player.getInventory().removeItem(Items.getHouseWand());
						player.updateInventory();
						// Unlike the other branches, the flags and selection are left set after a
						// successful selection.
						return;
						}
					else{
						// A second corner clicked without the selecting flag only resets all four
						// flags and stores them.
						temp[0] = false;
						temp[1] = false;
						temp[2] = false;
						temp[3] = false;
						dm.functions = temp;
						dm.selection = stor;
						main.data.put(player, dm);
					}
					}
				}
			}
		}
	}
