/*
 * Holds four on/off flags and a blank selection region; the flags stay null until init runs.
 */
package com.Jalderio.poh.Data;

public class DataManager {
    public Boolean[] functions = new Boolean[4];

    public BlockStorage selection = new BlockStorage();

    public DataManager(){
    }

    public void init(){
        defaultBools();
    }

    private void defaultBools(){
        functions[0] = false;
        functions[1] = false;
        functions[2] = false;
        functions[3] = false;
    }
}
