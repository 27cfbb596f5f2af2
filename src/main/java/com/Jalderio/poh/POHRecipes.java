/*
 * Registers three crafting recipes with the server at startup, each defined by a text file in the
 * data folder's Recipes directory. A missing file is first created and filled with default lines,
 * then read back, so default and edited files go through the same parsing. The key recipe is
 * shapeless, with one material name per line. The invite and keycard recipes are shaped: three
 * shape rows, followed by pairs of symbol and material lines.
 */
package com.Jalderio.poh;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class POHRecipes {

	public POHMain main;
	public POHRecipes(POHMain instance) {
		this.main = instance;
		main.getLogger().info("Recipes will be loaded each startup. If you wish to make a change, see the config");
		// The recipes load in this order, and since all three share one try block, an IOException
		// from one skips those after it.
		try {
			loadInviteRecipe();
			loadKeyRecipe();
			loadKeycardRecipe();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadKeyRecipe() throws IOException {
		File saveLoc = new File(main.getDataFolder().getPath(), "Recipes"+File.separator+"keySR"+".txt");
		if (!saveLoc.exists()) {
			saveLoc.getParentFile().mkdirs();
			// The file has to be created before writing, because setContents refuses a file that
			// does not exist.
			saveLoc.createNewFile();
			List<String> newCont = new ArrayList<String>();
			newCont.add(Material.STICK.toString());
			newCont.add(Material.GOLD_NUGGET.toString());
			setContents(saveLoc, newCont);
		}
		List<String> cont = getContents(saveLoc);
		ShapelessRecipe  key = new ShapelessRecipe(Items.getNonActiveKey());
		// Each line adds one ingredient, looked up by name through Material.matchMaterial, such as
		// "GOLD_NUGGET".
		for(int i =0; i < cont.size(); i++) {
			key.addIngredient(Material.matchMaterial(cont.get(i)));
		}
		main.getServer().addRecipe(key);
	}


	private void loadInviteRecipe() throws IOException {
		File saveLoc = new File(main.getDataFolder().getPath(), "Recipes"+File.separator+"invite"+".txt");
		if (!saveLoc.exists()) {
			saveLoc.getParentFile().mkdirs();
			saveLoc.createNewFile();
			List<String> newCont = new ArrayList<String>();
			newCont.add("SSS");
			newCont.add("PPP");
			newCont.add("SSS");
			newCont.add("P");
			newCont.add(Material.PAPER.toString());
			newCont.add("S");
			newCont.add(Material.STRING.toString());
			setContents(saveLoc, newCont);
		}
		List<String> cont = getContents(saveLoc);
		ShapedRecipe nonactivepapers = new ShapedRecipe(Items.getNonActiveInvitePapers());
		nonactivepapers.shape(cont.get(0), cont.get(1), cont.get(2));
		// From index 3 the lines are read in pairs: the first character of the symbol line, then
		// the material on the next line. With the defaults, i=3 binds P to PAPER and i=5 binds S
		// to STRING. Every symbol line needs a material line after it, since cont.get(i+1) is read
		// on each step.
		for (int i = 3; i < cont.size(); i=i+2) {
			// A material of AIR or SPACE, in any case, leaves that symbol without an ingredient.
			if (cont.get(i+1).equalsIgnoreCase("AIR") || cont.get(i+1).equalsIgnoreCase("SPACE")) continue;
			nonactivepapers.setIngredient(cont.get(i).toCharArray()[0], Material.matchMaterial(cont.get(i+1)));
		}
		main.getServer().addRecipe(nonactivepapers);
	}
	
	private void loadKeycardRecipe() throws IOException {
		File saveLoc = new File(main.getDataFolder().getPath(), "Recipes"+File.separator+"keycard"+".txt");
		if (!saveLoc.exists()) {
			saveLoc.getParentFile().mkdirs();
			saveLoc.createNewFile();
			List<String> newCont = new ArrayList<String>();
			newCont.add("SSS");
			newCont.add("PPP");
			newCont.add("SSS");
			newCont.add("P");
			newCont.add(Material.REDSTONE.toString());
			newCont.add("S");
			newCont.add(Material.STONE.toString());
			setContents(saveLoc, newCont);
		}
		List<String> cont = getContents(saveLoc);
		ShapedRecipe keycard = new ShapedRecipe(Items.getUnsetKeycard());
		keycard.shape(cont.get(0), cont.get(1), cont.get(2));
		// Same layout as the invite file; the defaults bind P to REDSTONE and S to STONE.
		for (int i = 3; i < cont.size(); i=i+2) {
			if (cont.get(i+1).equalsIgnoreCase("AIR") || cont.get(i+1).equalsIgnoreCase("SPACE")) continue;
			keycard.setIngredient(cont.get(i).toCharArray()[0], Material.matchMaterial(cont.get(i+1)));
		}
		main.getServer().addRecipe(keycard);
	}
	
	
    /**
     * Returns the file's lines in order, without line endings. If reading fails, the error is
     * printed and the lines read so far are returned, possibly none.
     */
    public List<String> getContents(File aFile) {
        List<String> contents = new ArrayList<String>();
        try {
            BufferedReader input =  new BufferedReader(new FileReader(aFile));
              try {
                String line = null; 
                while (( line = input.readLine()) != null){
                  contents.add(line);
                }
              }
              finally {
                input.close();
              }
            } catch (IOException ex){
              ex.printStackTrace();
            }
            return contents;
  }
    

    /**
     * Overwrites the file with one line per list element, each followed by the system line
     * separator. The checks below reject a null, missing, directory or unwritable file before
     * anything is written.
     */
    public void setContents(File aFile, List<String> aContents) 
    		throws FileNotFoundException, IOException {
    	    if (aFile == null) {
    	      throw new IllegalArgumentException("File should not be null.");
    	    }
    	    if (!aFile.exists()) {
    	      throw new FileNotFoundException ("File does not exist: " + aFile);
    	    }
    	    if (!aFile.isFile()) {
    	      throw new IllegalArgumentException("Should not be a directory: " + aFile);
    	    }
    	    if (!aFile.canWrite()) {
    	      throw new IllegalArgumentException("File cannot be written: " + aFile);
    	    }

    	    //use buffering
    	    Writer output = new BufferedWriter(new FileWriter(aFile));
    	    try {
    	      //FileWriter uses the platform default encoding
    	      for(String s : aContents) {
    	      output.write( s );
    	      output.write(System.getProperty("line.separator"));
    	      }
    	    }
    	    finally {
    	      output.close();
    	    }
    	  }
	
}
