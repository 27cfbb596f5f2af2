/*
 * Each run reads World.TimeLock.toValue from the plugin config and sets the given world's time to
 * that value.
 */
package com.Jalderio.poh.Tasks;

import com.Jalderio.poh.POHMain;

import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class TimeLockTask extends BukkitRunnable {

    private World world;

    public TimeLockTask(World world) {
        this.world = world;
    }
    @Override
    public void run() {
        // The value is read on every run, so a changed config value takes effect on the next run.
        Integer val = POHMain.getInstance().config.getInt("World.TimeLock.toValue");
        world.setTime(val);
    }
}
