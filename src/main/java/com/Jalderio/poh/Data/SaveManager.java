/*
 * Saving a house happens entirely in the constructor. It resolves a YAML file under the Saves
 * folder from the given name and writes the BlockStorage bounds, block list, data and world name
 * into it. It reports each outcome to the player. Names that resolve outside Saves are refused.
 * When the file already exists, Homes.overwriteSameNames chooses between writing over it and
 * switching to a numbered name.
 */
package com.Jalderio.poh.Data;

import com.Jalderio.poh.POHMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SaveManager {
	public SaveManager(String name, BlockStorage stor, Player player, POHMain instance) {
		FileConfiguration save = new YamlConfiguration();
		File saveDir = new File(instance.getDataFolder().getPath(), "Saves");
		File saveLoc = new File(instance.getDataFolder().getPath(), "Saves" + File.separator + name + ".yml");
		// The canonical-path check refuses names such as "../x" that would place the file outside
		// Saves.
		if (!isInsideFolder(saveDir, saveLoc)) {
			player.sendMessage(ChatColor.RED + "That name cannot be used for a house.");
			return;
		}
		if (saveLoc.exists()) {
			player.sendMessage(ChatColor.RED + "That name already exists...");
			boolean action = instance.config.getBoolean("Homes.overwriteSameNames");
			if (action == true) {
				player.sendMessage(ChatColor.RED + "Overwriting the old file with your new one...");
			} else {
				Random rand = new Random();
				// The suffix starts at 0 to 99 and counts up past names already taken, so "hut" may
				// become hut42.yml.
				int randomName = rand.nextInt(100);
				while (new File(saveDir, name + randomName + ".yml").exists()) {
					randomName++;
				}
				player.sendMessage(ChatColor.RED + "I will make the name of your house: " + name + randomName);
				saveLoc = new File(instance.getDataFolder().getPath(),
						"Saves" + File.separator + name + randomName + ".yml");
				// The numbered name is a new path, so it is checked again.
				if (!isInsideFolder(saveDir, saveLoc)) {
					player.sendMessage(ChatColor.RED + "That name cannot be used for a house.");
					return;
				}
			}
		} else {
			// Only a brand-new name creates its file here; the overwrite and numbered branches
			// leave writing to the final save call.
			saveLoc.getParentFile().mkdirs();
			try {
				saveLoc.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		save.set("fx", stor.fx);
		save.set("fy", stor.fy);
		save.set("fz", stor.fz);
		save.set("sx", stor.sx);
		save.set("sy", stor.sy);
		save.set("sz", stor.sz);
		save.set("x1", stor.x1);
		save.set("y1", stor.y1);
		save.set("z1", stor.z1);
		save.set("x2", stor.x2);
		save.set("y2", stor.y2);
		save.set("z2", stor.z2);
		List<String> translatedMats = new ArrayList<>();
		for (int i = 0; i < stor.blocks.size(); i++) {
			// Each block entry is stored as its toString text.
			translatedMats.add(stor.blocks.get(i).toString());
		}
		save.set("data", stor.data);
		save.set("blocks", translatedMats);
		save.set("world", stor.w.getName());
		try {
			save.save(saveLoc);
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.sendMessage(ChatColor.GREEN + "Your house has been saved");
	}

	private static boolean isInsideFolder(File base, File file) {
		try {
			// The trailing separator stops a sibling such as "Saves2/x.yml" from passing as inside
			// "Saves".
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so the name is refused.
			return false;
		}
	}
}
