// Stand-in for the game server's ShapelessRecipe (stubs/): ingredients in any place.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		// Bukkit throws past nine ingredients; this stub takes any number.
		ingredients.add(ingredient);
		return this;
	}

	public List<Material> getIngredientList() {
		return new ArrayList<>(ingredients);
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
