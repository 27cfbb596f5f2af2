/*
 * Keeps a register of house names and of which owner holds which house, mirrored in the YAML file
 * Configs/Listings.yml under the plugin's data folder. All state lives in static fields, so every
 * instance shares it. The constructor loads the file when it exists, and each add or remove call
 * rewrites the whole file through save(). Houses are stored as a "Houses" list, and owners as an
 * "Owners" list plus one "<owner>.Home" entry per owner.
 */
package com.Jalderio.poh;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HName {

	/**
	 * Each owner maps to one house, so putting an owner again replaces their earlier house.
	 */
	private static Map<String, String> ownersOfHouse = new HashMap<String, String>();
	private static List<String> houses = new ArrayList<String>();
	private static FileConfiguration save;
	private static File saveLoc;
	@SuppressWarnings("static-access")
	public HName(POHMain instance) {
		this.save = new YamlConfiguration();
		this.saveLoc = new File(instance.getDataFolder().getPath(), "Configs"+File.separator+"Listings"+".yml");
		if (saveLoc.exists()) load(); else {
			saveLoc.getParentFile().mkdirs();
			try {
				saveLoc.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
	}
	
	public void load() {
		try {
			save.load(saveLoc);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		houses = save.getStringList("Houses");
		List<String> os = save.getStringList("Owners");
		// Only names in the Owners list are read back, and entries are put into the map without
		// clearing it first, so a second load merges with what is already held.
		for(String s : os) {
			ownersOfHouse.put(s, save.getString(s+".Home"));
		}
	}
	
	public void save() {
		save.set("Houses", houses);
		List<String> owners = new ArrayList<String>();
		for(Map.Entry<String, String> e : ownersOfHouse.entrySet()) {
			owners.add(e.getKey());
			save.set(e.getKey()+".Home", e.getValue());
		}
		save.set("Owners", owners);
		try {
			save.save(saveLoc);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	public void removeOwner(String owner) {
		ownersOfHouse.remove(owner);
		save.set(owner+".Home", null);
		save();
	}
	
	
	public void addHouse(String house) {
		if (houses.contains(house)) return;
		houses.add(house);
		save();
	}
	
	public void addOwner(String owner, String house) {
		// Registering the house first keeps every owned house in the houses list; addHouse also
		// saves, so this path writes the file twice.
		if (!houses.contains(house)) addHouse(house);
		ownersOfHouse.put(owner, house);
		save();
	}
	
	public void removeHouse(String house) {
		// remove through the iterator so the map can be changed while walking it
		Iterator<Map.Entry<String, String>> it = ownersOfHouse.entrySet().iterator();
		while (it.hasNext()) {
			if (Objects.equals(it.next().getValue(), house)) it.remove();
		}
		houses.remove(house);
		save();
	}
	
	public String getHouse(String owner) {
		return ownersOfHouse.get(owner);
	}
	
	public List<String> getThoseWhoOwn(String house) {
		List<String> match = new ArrayList<String>();
		for (Map.Entry<String, String> e : ownersOfHouse.entrySet()) {
			if (Objects.equals(e.getValue(), house)) match.add(e.getKey());
		}
		return match;
	}
	
	/**
	 * Returns the list held in the static field itself, so changes made through it are written on
	 * the next save.
	 */
	public List<String> getHomes() {
		return houses;
	}

}
