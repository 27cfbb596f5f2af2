/*
 * Rebuilds a saved region from a YAML file named by the caller under the plugin's Saves folder,
 * restoring twelve integer coordinates plus lists of block materials and byte values. The load
 * runs only when the resolved file lies inside Saves; otherwise, or when reading fails, the fields
 * keep their zero and empty defaults. The world is never read from the file and must be supplied
 * through setWorld.
 */
package com.Jalderio.poh.Data;

import com.Jalderio.poh.POHMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class BlockStorage {
    public int fx = 0;
    public int fy = 0;
    public int fz = 0;

    public int sx = 0;
    public int sy = 0;
    public int sz = 0;

    public int x1 = 0;
    public int y1 = 0;
    public int z1 = 0;

    public int x2 = 0;
    public int y2 = 0;
    public int z2 = 0;

    public ArrayList<Material> blocks = new ArrayList<>();
    public ArrayList<Byte> data = new ArrayList<>();

    public World w;

    public Location temploc;

    public BlockStorage() {
    }

    public BlockStorage(String name, Player player, POHMain instance) {

        FileConfiguration save = new YamlConfiguration();
        File saveDir = new File(instance.getDataFolder().getPath(), "Saves");
        File saveLoc = new File(instance.getDataFolder().getPath(), "Saves" + File.separator + name + ".yml");
        // A name such as ../other resolves outside Saves, so the load is skipped and every value
        // below reads as zero or empty.
        if (isInside(saveDir, saveLoc)) {
            try {
                save.load(saveLoc);
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }

        fx = save.getInt("fx");
        fy = save.getInt("fy");
        fz = save.getInt("fz");

        sx = save.getInt("sx");
        sy = save.getInt("sy");
        sz = save.getInt("sz");

        x1 = save.getInt("x1");
        y1 = save.getInt("y1");
        z1 = save.getInt("z1");

        x2 = save.getInt("x2");
        y2 = save.getInt("y2");
        z2 = save.getInt("z2");


        ArrayList<Material> newMats = new ArrayList<>();
        for(int i = 0; i < save.getStringList("blocks").size(); i++){
            // getMaterial returns null for an unknown name, so the list can hold nulls at those
            // positions.
            Material mat = Material.getMaterial(save.getStringList("blocks").get(i));
            newMats.add(mat);
        }

        ArrayList<Byte> newData = new ArrayList<>();
        for(int i = 0; i < save.getStringList("data").size(); i++){
            Byte dat = save.getByteList("data").get(i);
            newData.add(dat);
        }

        blocks = newMats;

        data = newData;
    }

    public void setWorld(World w) {
        this.w = w;
    }

    private static boolean isInside(File base, File file) {
        try {
            // Path.startsWith compares whole name elements, so a sibling folder like Saves2 does
            // not count as inside; an IOException while resolving counts as outside.
            return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }
}
