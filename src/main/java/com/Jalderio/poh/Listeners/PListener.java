/*
 * Handles player hits, block placement, block breaking and right-clicks for a player-housing
 * system built around a dedicated homes world (main.hw.w). Hitting a player with the invite item
 * gives them invite papers. Placing and breaking in the homes world is gated by config flags and,
 * with Econ.enabled, by a per-player block balance. Placed blocks are tagged with "PLBY_USER"
 * metadata holding the placer's name, which the break handler reads to enforce ownership and
 * refund the block. Right-clicks handle door entry and exit with keys, keycards, invites and
 * deeds, then a wand mode kept per player in main.data as a DataManager whose four boolean flags
 * choose between adding a door, copying a region and pasting it.
 */
package com.Jalderio.poh.Listeners;

import com.Jalderio.poh.Data.BlockBalance;
import com.Jalderio.poh.Data.BlockStorage;
import com.Jalderio.poh.Data.DataManager;
import com.Jalderio.poh.Data.MetaUtil;
import com.Jalderio.poh.Items;
import com.Jalderio.poh.POHMain;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class PListener implements Listener {

	
	/**
	 * Plugin instance that supplies the config, the homes world, the house data (dm), house names
	 * (hname) and the per-player wand state (data).
	 */
	public POHMain main;	
	public PListener(POHMain instance){
		main = instance;
	}
	/**
	 * One field shared by all players; on each wand click it is pointed at that player's
	 * DataManager.functions array, so writes through temp change that array directly.
	 */
	public Boolean[] temp;
	
	/**
	 * Acts only when one player hits another; the damager's held item must have meta and a display
	 * name.
	 */
	@EventHandler
	public void onPlayerDamage(EntityDamageByEntityEvent e){
		if(e.getEntity().getType() != EntityType.PLAYER){
			return;
		}
		if(e.getDamager().getType() != EntityType.PLAYER){
			return;
		}
		
		Player damaged = (Player) e.getEntity();
		Player damager = (Player) e.getDamager();
		
		if(damager.getItemInHand() == null){
			return;
		}
		if(damager.getItemInHand().getItemMeta() == null){
			return;
		}
		if(damager.getItemInHand().getItemMeta().getDisplayName() == null){
			return;
		}
		
		
		// Colors are stripped from both names, so a colored config value still matches the same
		// plain text on the item.
		String toCompare = ChatColor.stripColor(main.config.getString("Invite.setName"));
		String withWhat =ChatColor.stripColor( damager.getItemInHand().getItemMeta().getDisplayName());
		
		// On a match the hit deals no damage, the whole held stack is removed, and the victim gets
		// invite papers naming the damager's house from hname.
		if(toCompare.equals(withWhat)){
			e.setDamage(0);
			damager.setItemInHand(null);
			damaged.getInventory().addItem(Items.getInvitePapers(damager, main.hname.getHouse(damager.getName()), damaged));
			damaged.updateInventory();
			damaged.sendMessage(ChatColor.GREEN + "You have been invited to " + main.hname.getHouse(damager.getName()));
			damaged.sendMessage(ChatColor.GREEN + "By " + damager.getName());
		}
	}
	

	/**
	 * A keycard check runs first for every world; the homes-world build rules run after it.
	 */
	@EventHandler
	public void bPlace(BlockPlaceEvent event){
		// A keycard is a stone button whose stripped name equals Keycard.setName ignoring case, or
		// contains it; placing one is cancelled so the card stays an item.
		if(event.getBlock().getType() == Material.STONE_BUTTON){
			ItemStack held = event.getPlayer().getItemInHand();
			if(held == null){
				
			} else {
				if(held.getItemMeta() == null || held.getItemMeta().getDisplayName() == null){
					}
				else {
					if(ChatColor.stripColor(held.getItemMeta().getDisplayName()).equalsIgnoreCase(POHMain.getInstance().config.getString("Keycard.setName"))){
						event.setCancelled(true);
						return;
					}
					if(ChatColor.stripColor(held.getItemMeta().getDisplayName()).contains(POHMain.getInstance().config.getString("Keycard.setName"))){
						event.setCancelled(true);
						return;
					}
				}
			}
		}
		
		
		// Placement outside the homes world gets no further checks.
		if(event.getPlayer().getWorld()==main.hw.w){
			if(main.config.getBoolean("Homes.buildInHomesWorld") == false){
				event.getPlayer().sendMessage(ChatColor.GREEN + "You cannot build in this world");
				event.getPlayer().sendMessage(ChatColor.GREEN + "Try buying upgrades to improve your home");
				event.setCancelled(true);
				return;
			} else {
				// With buildOnlyInsideOfHome, the placement must fall inside the player's home
				// bounds as judged by dm.isLocationInHomeBounds, or it is cancelled.
				if(main.config.getBoolean("Homes.buildOnlyInsideOfHome")){
					if(main.dm.isLocationInHomeBounds(event.getPlayer())){
						// With staticHomeBlocks, each placed block is recorded in MetaUtil and
						// tagged, so it can be told apart from the untagged default structure that
						// blockBreakEvent protects.
						if(main.config.getBoolean("Homes.staticHomeBlocks")){
							Player player = event.getPlayer();
							if(POHMain.getInstance().config.getBoolean("Econ.enabled")){
								// Each placement costs one block from the balance; at 0 the
								// placement is cancelled. For example, a balance of 3 becomes 2
								// and the block is tagged.
								int amount= BlockBalance.getBlocks(player);
								if(amount == 0){
									player.sendMessage(ChatColor.RED + "You are out of blocks.");
									if(POHMain.getInstance().config.getBoolean("Econ.SellToPlayer.enabled")){
										player.sendMessage(ChatColor.RED + "Get more with '" + ChatColor.DARK_RED + "/poh buyblocks" + ChatColor.RED + "'");
									}
									event.setCancelled(true);
									return;
								} else {
									amount--;
									BlockBalance.setBlocks(player, amount);
									Block b = event.getBlockPlaced();
									Location loc = b.getLocation();
									MetaUtil.addBlock(loc, player);
									// The tag holds the placer's name; blockBreakEvent reads it
									// for the ownership lock and the refund.
									loc.getWorld().getBlockAt(loc).setMetadata("PLBY_USER", new FixedMetadataValue(main, player.getName()));
								}
							} else {
								Block b = event.getBlockPlaced();
								Location loc = b.getLocation();
								MetaUtil.addBlock(loc, player);
								loc.getWorld().getBlockAt(loc).setMetadata("PLBY_USER", new FixedMetadataValue(main, player.getName()));
							}
						}
					} else {
						event.getPlayer().sendMessage(ChatColor.GREEN + "You are only allowed to build inside of");
						event.getPlayer().sendMessage(ChatColor.GREEN + "your home.");
						event.setCancelled(true);
						return;
					}
						
				} else {
					// Same charging and tagging as the inside-home branch, without the bounds
					// check.
					if(main.config.getBoolean("Homes.staticHomeBlocks")){
						Player player = event.getPlayer();
						if(POHMain.getInstance().config.getBoolean("Econ.enabled")){
							int amount= BlockBalance.getBlocks(player);
							if(amount == 0){
								player.sendMessage(ChatColor.RED + "You are out of blocks.");
								if(POHMain.getInstance().config.getBoolean("Econ.SellToPlayer.enabled")){
									player.sendMessage(ChatColor.RED + "Get more with '" + ChatColor.DARK_RED + "/poh buyblocks" + ChatColor.RED + "'");
								}
								event.setCancelled(true);
								return;
							} else {
								amount--;
								BlockBalance.setBlocks(player, amount);
								Block b = event.getBlockPlaced();
								Location loc = b.getLocation();
								MetaUtil.addBlock(loc, player);
								loc.getWorld().getBlockAt(loc).setMetadata("PLBY_USER", new FixedMetadataValue(main, player.getName()));
							}
						} else {
							Block b = event.getBlockPlaced();
							Location loc = b.getLocation();
							MetaUtil.addBlock(loc, player);
							loc.getWorld().getBlockAt(loc).setMetadata("PLBY_USER", new FixedMetadataValue(main, player.getName()));
						}
					} else {
						// Without staticHomeBlocks, only the economy charge and the metadata tag
						// apply; the block is not recorded in MetaUtil, and with the economy off
						// nothing is tracked.
						Player player = event.getPlayer();
						if(POHMain.getInstance().config.getBoolean("Econ.enabled")){
							int amount= BlockBalance.getBlocks(player);
							if(amount == 0){
								player.sendMessage(ChatColor.RED + "You are out of blocks.");
								if(POHMain.getInstance().config.getBoolean("Econ.SellToPlayer.enabled")){
									player.sendMessage(ChatColor.RED + "Get more with '" + ChatColor.DARK_RED + "/poh buyblocks" + ChatColor.RED + "'");
								}
								event.setCancelled(true);
								return;
							} else {
								amount--;
								BlockBalance.setBlocks(player, amount);
								event.getBlockPlaced().setMetadata("PLBY_USER", new FixedMetadataValue(main, player.getName()));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Checks run in order: the world-wide break ban, then tagged player blocks, then untagged
	 * blocks in the homes world.
	 */
	@EventHandler
	public void blockBreakEvent(BlockBreakEvent event){
		Block b = event.getBlock();
		Player player = event.getPlayer();
		
		// With breakInHomesWorld false, every break in the homes world is cancelled before
		// ownership is considered.
		if(b.getWorld() == main.hw.w){
			if(main.config.getBoolean("Homes.breakInHomesWorld") == false){
				player.sendMessage(ChatColor.RED + "You may not break blocks in this world");
				event.setCancelled(true);
				return;
			}
		}
		
		// Only the first metadata value is read as the placer's name.
		if(b.hasMetadata("PLBY_USER")){
			String placedBy = b.getMetadata("PLBY_USER").get(0).asString();
			// With playerBasedBlockLock, only the placer may break the block; names are compared
			// ignoring case.
			if(main.config.getBoolean("Homes.playerBasedBlockLock") == true){
				if(!player.getName().equalsIgnoreCase(placedBy)){
					player.sendMessage(ChatColor.RED + "You are not allowed to break "  + ChatColor.WHITE + placedBy + "'s block");
					event.setCancelled(true);
					return;
				}
			}
			if(POHMain.getInstance().config.getBoolean("Econ.enabled")){
				int amount= BlockBalance.getBlocks(player);
				// Refund that mirrors the charge in bPlace; for example, a balance of 2 becomes 3.
				amount++;
				BlockBalance.setBlocks(player, amount);
			}

			// Both the MetaUtil record and the tag are cleared, so the block at this spot is not
			// refunded a second time.
			MetaUtil.removeBlock(b.getLocation());
			b.removeMetadata("PLBY_USER", main);
			
		} else {
			// An untagged block in the homes world counts as default home structure when
			// staticHomeBlocks is on.
			if(b.getWorld() == main.hw.w){
				if(main.config.getBoolean("Homes.staticHomeBlocks") == true){
					player.sendMessage(ChatColor.RED + "You are not allowed to break the default home structure");
					event.setCancelled(true);
					return;
				}
			}
		}
		
		
	}
	
	/**
	 * Only right-clicks on blocks are handled. The held item is tested in turn against the key,
	 * keycard, invite and deed checks, then the wand; a matching check can return early.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK){
			return;
		}
		// Doors accepted by dm.isValidTpInDoor act locked unless the player holds the configured
		// key item id, paper or a stone button; any other item cancels the click.
		if(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation()) && player.getItemInHand().getTypeId() != main.config.getInt("General.keyItemId") && player.getItemInHand().getType() != Material.PAPER && player.getItemInHand().getType() != Material.STONE_BUTTON){
			player.sendMessage(ChatColor.GREEN + "That door is locked");
			event.setCancelled(true);
			return;
		}
		
		// Key item: clicking bedrock in the homes world sends the player out. At a door, the
		// player is sent in only if their name has an entry in locsOfTheTp; otherwise the stale
		// key is taken away.
		if(player.getItemInHand().getTypeId() == main.config.getInt("General.keyItemId")){
			if(player.getWorld() == main.hw.w){
				if(event.getClickedBlock().getType() == Material.BEDROCK){
					main.dm.tpPlayerOut(player);
				}
			}
			if(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
				if(main.dm.locsOfTheTp.containsKey(player.getName())){
					main.dm.tpPlayerIn(player);
				} else {
					player.sendMessage(ChatColor.RED + "You have moved out of your home. This key is invalid");
					player.setItemInHand(null);
					player.updateInventory();
				}
			}
		}
		
		// Keycard: a stone button whose display name contains Keycard.setName. Its second lore
		// line holds the owner's name, so lore needs at least two lines.
		if(player.getItemInHand().getType() == Material.STONE_BUTTON){
			if(player.getItemInHand().getItemMeta() == null){
				return;
			} else {
				if(player.getItemInHand().getItemMeta().getDisplayName() == null){
					return;
				} else {
					if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("Keycard.setName"))){
						if(player.getItemInHand().getItemMeta().getLore() == null || player.getItemInHand().getItemMeta().getLore().size() < 2){
							return;
						}
						String owner = player.getItemInHand().getItemMeta().getLore().get(1);
						owner = ChatColor.stripColor(owner);
						// Inside the homes world the keycard only exits via bedrock, and the
						// method returns either way, so the door logic is skipped.
						if(player.getWorld() == main.hw.w){
							if(event.getClickedBlock().getType() == Material.BEDROCK){
								main.dm.tpGuestOutKeycard(player);
							}
							return;
						} else {
							if(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
								// The owner's house location is stored in locsOfTheTp as a string
								// and rebuilt into a Location before the guest teleport.
								if(main.dm.locsOfTheTp.containsKey(owner)){
									String location = main.dm.locsOfTheTp.get(owner);
									Location loc = main.dm.rebuildLocation(location);
									main.dm.tpPlayerInGuest(player, loc);
									player.sendMessage(ChatColor.GREEN + "Right click on the bedrock with your keycard to leave");
									event.setCancelled(true);
								} else {
									player.sendMessage(ChatColor.GREEN + "That house does not exist.");
									player.sendMessage(ChatColor.GREEN + "Please remind " + owner);
									player.sendMessage(ChatColor.GREEN + "That he must have a house to invite people to his house");
									event.setCancelled(true);
									return;
								}
							} else {
								player.sendMessage(ChatColor.GREEN + "You need to click on a house door with this");
							}
						}
					}
				}
			}
		}
		// Paper is tested by name containment against the invite, the unset invite and then the
		// deed name, in that order.
		if(player.getItemInHand().getType() == Material.PAPER){
			if(player.getItemInHand().getItemMeta() == null){
				return;
			}
			if(player.getItemInHand().getItemMeta().getDisplayName() == null){
				return;
			}
			if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("Invite.setName"))){
				if(player.getWorld() == main.hw.w){
					if(event.getClickedBlock().getType() == Material.BEDROCK){
						main.dm.tpPlayerOutGuest(player);
					}
					return;
				} else {
					if(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation())){
						List<String> lore = player.getItemInHand().getItemMeta().getLore();
						if(lore == null){
							return;
						}
						// The first lore line carries the inviter; the "From: " prefix and colors
						// are removed to get a plain player name for the lookups below.
						String owner = lore.get(0).replace("From: ", "");
						owner = ChatColor.stripColor(owner);
						// Unless Invite.enterWithoutOwnerOnline is set, the inviter must be
						// online; getPlayer returns null otherwise and entry is refused.
						if(main.config.getBoolean("Invite.enterWithoutOwnerOnline") == false){
							Player oplayer = main.getServer().getPlayer(owner);
							if(oplayer == null){
								player.sendMessage(ChatColor.GREEN + "You cannot enter someone's house while they are not online.");
								player.sendMessage(ChatColor.GREEN + "Try back later!");
								event.setCancelled(true);
								return;
							}
						}
						
						if(main.dm.locsOfTheTp.containsKey(owner)){
							String location = main.dm.locsOfTheTp.get(owner);
							Location loc = main.dm.rebuildLocation(location);
							main.dm.tpPlayerInGuest(player, loc);
							player.sendMessage(ChatColor.GREEN + "Right click on the bedrock with your invite to leave");
							event.setCancelled(true);
						} else {
							player.sendMessage(ChatColor.GREEN + "That house does not exist.");
							player.sendMessage(ChatColor.GREEN + "Please remind " + owner);
							player.sendMessage(ChatColor.GREEN + "That he must have a house to invite people to his house");
							event.setCancelled(true);
							return;
						}
					} else {
						player.sendMessage(ChatColor.GREEN + "You need to click on a house door with this");
					}
				}
			} 
			// Paper bearing the unset invite name cannot be used; the click is cancelled.
			if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("Invite.unsetName"))){
				player.sendMessage(ChatColor.RED + "Follow the instructions in this items lore.");
				event.setCancelled(true);
				return;
			} 
			// A deed must be used on a door, and a player who already has a locsOfTheTp entry
			// cannot take another house.
			if(player.getItemInHand().getItemMeta().getDisplayName().contains(main.config.getString("General.deedName"))){
				if(!(main.dm.isValidTpInDoor(event.getClickedBlock().getLocation()))){
					player.sendMessage(ChatColor.GREEN + "You need to right click on a house door to obtain a key");
					return;
				} else {
					if(POHMain.getInstance().dm.locsOfTheTp.containsKey(player.getName())){
						player.sendMessage(ChatColor.RED + "You may not live in more than one house.");
						player.sendMessage(ChatColor.RED + "To remove the old house, type '" + ChatColor.DARK_RED + "/poh moveout" + ChatColor.RED + "'");
						event.setCancelled(true);
						return;
					} else {
						ItemStack key = Items.getKeyFromDeed(player);
						player.getInventory().addItem(key);
						ItemStack stack = player.getItemInHand();
						// One deed is consumed from the stack; for example, 3 held deeds become 2.
						stack.setAmount(stack.getAmount() - 1);
						player.setItemInHand(stack);
						player.updateInventory();
						String name = ChatColor.stripColor(key.getItemMeta().getDisplayName());
						// The house name is the key's stripped display name with " Key" removed;
						// for example, "Oak Key" gives "Oak". This name is used both for the new
						// house and for the owner record.
						String upname = name.replace(" Key", "");
						main.hw.newHouse(player, upname);
						main.hname.addOwner(player.getName(), upname);
						event.setCancelled(true);
					}
				}
			}
		}
		// Everything below applies only when holding the configured General.wand item id.
		if(player.getItemInHand().getTypeId() != main.config.getInt("General.wand")){
			return;
		}
		// A player's first wand use creates a DataManager with all four flags false.
		if(main.data.containsKey(player) == false){
			main.data.put(player, new DataManager());
			temp = main.data.get(player).functions;
			temp[0] = false;temp[1] = false;temp[2] = false;temp[3] = false;
		} else {	
			temp = main.data.get(player).functions;
		}
		DataManager dm = main.data.get(player);
		BlockStorage stor = dm.selection;
		
		
		//Add Home Door
		if((temp[0] == false) && (temp[1] == true) ){
			// Flag 1 set without flag 0 means door mode: the clicked block becomes a door, the
			// wand is removed and all flags are reset.
			Location loc = event.getClickedBlock().getLocation();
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
			
			event.setCancelled(true);
			return;
		}
		
		//Copy House
		//Paste House
		if(temp[0] == true){
			// Flag 0 means two-click mode. While flag 3 is false this is the first click, stored
			// in fx/fy/fz. Flag 1 selects copy, which needs a second click; flag 2 selects paste,
			// which uses this click as its origin.
			if(temp[3] == false){
				stor.fx = event.getClickedBlock().getLocation().getBlockX();
				stor.fy = event.getClickedBlock().getLocation().getBlockY();
				stor.fz = event.getClickedBlock().getLocation().getBlockZ();
				temp[3]= true;
				dm.functions = temp;
				dm.selection = stor;
				main.data.put(player, dm);
				if(temp[1] == true){
					player.sendMessage(ChatColor.GREEN + "Select second block or cancel with /poh cancel");
				} else {
				if(temp[2] == true){
					// Paste writes the stored types and data in the same x, y, z nesting order
					// used by the copy, so counter lines up with each captured block. For example,
					// extents 1, 0, 1 give 2×1×2 = 4 blocks, counter 0 to 3.
					stor.x1 = stor.fx;stor.y1 = stor.fy;stor.z1 = stor.fz;
					int counter = 0;
					for(int x = stor.x1; x <= (stor.x1+stor.x2); x++){
						for(int y = stor.y1; y <= (stor.y1+stor.y2); y++){
							for(int z = stor.z1; z <= (stor.z1+stor.z2); z++){
										stor.temploc = new Location(event.getClickedBlock().getWorld(),x, y, z);
										stor.temploc.getBlock().setType(stor.blocks.get(counter));
										stor.temploc.getBlock().setData(stor.data.get(counter));
										counter++;
								}
							}
						}
					player.sendMessage(ChatColor.GREEN + "Successfully Pasted!");
					temp[0]=false;temp[1]=false;temp[2]=false;temp[3]=false;
					dm.functions = temp;
					dm.selection = stor;
					main.data.put(player, dm);
					return;
				}
				}
			} else {
				// Second click: the opposite corner is stored, and the world is taken from this
				// click.
				stor.sx = event.getClickedBlock().getLocation().getBlockX();
				stor.sy = event.getClickedBlock().getLocation().getBlockY();
				stor.sz = event.getClickedBlock().getLocation().getBlockZ();
				stor.w = event.getClickedBlock().getLocation().getWorld();
				if(temp[1] == true){
					// Each axis is normalized to a minimum corner plus a non-negative extent. For
					// example, fx 10 and sx 7 give x1 7 and x2 3, so the loop covers 7 to 10,
					// which is four columns.
					if(stor.fx < stor.sx){
						stor.x1 = stor.fx;
						stor.x2 = stor.sx-stor.fx;
					} else {
						stor.x1 = stor.sx;
						stor.x2 = stor.fx-stor.sx;
					}
					if(stor.fy < stor.sy){
						stor.y1 = stor.fy;
						stor.y2 = stor.sy-stor.fy;
					} else {
						stor.y1 = stor.sy;
						stor.y2 = stor.fy-stor.sy;
					}
					if(stor.fz < stor.sz){
						stor.z1 = stor.fz;
						stor.z2 = stor.sz-stor.fz;
					} else {
						stor.z1 = stor.sz;
						stor.z2 = stor.fz-stor.sz;
					}
					// The lists are cleared first so leftovers from an earlier copy cannot shift
					// the paste indices.
					stor.blocks.clear();
					stor.data.clear();
					for(int x = stor.x1; x <= (stor.x1+stor.x2); x++){
						for(int y = stor.y1; y <= (stor.y1+stor.y2); y++){
							for(int z = stor.z1; z <= (stor.z1+stor.z2); z++){
										stor.temploc = new Location(stor.w,x, y, z);
										stor.blocks.add(stor.temploc.getBlock().getType());
										stor.data.add(stor.temploc.getBlock().getData());
								}
							}
						}
					// The flags are not reset after a copy, so the selection stays in stor for the
					// define command named in the message.
					player.sendMessage(ChatColor.GREEN + "House selected!");
					player.sendMessage(ChatColor.GREEN + "Now define it as a house by typing " + ChatColor.GRAY + "/poh define <HouseName>");
					player.getInventory().removeItem(Items.getHouseWand());
					player.updateInventory();
				} else {
					// A second click with copy mode off just resets all flags.
					temp[0]=false;temp[1]=false;temp[2]=false;temp[3]=false;
					dm.functions = temp;
					dm.selection = stor;
					main.data.put(player, dm);
				}
			}
		}
	}
}
