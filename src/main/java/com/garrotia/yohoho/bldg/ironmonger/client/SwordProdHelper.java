/*
 * Supplies the sword-specific recipe display pieces: an item icon built from the recipe's sword,
 * and a sword recipe editor bound to the recipe list model.
 */
package com.garrotia.yohoho.bldg.ironmonger.client;

import com.garrotia.yohoho.bldg.ironmonger.util.SwordRecipes;
import com.garrotia.yohoho.item.client.ItemRenderer;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.product.client.RecipeDisplayHelper;
import com.garrotia.yohoho.product.client.RecipeListModel;
import com.garrotia.yohoho.product.client.RecipePanel;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.Icon;

/**
 * A helper to display sword recipes.
 */
public class SwordProdHelper extends RecipeDisplayHelper
{
    // documentation inherited
    public Icon createIcon (YoClientContext ctx, Recipe recipe)
    {
        Item sword = SwordRecipes.fromRecipe(recipe);
        // A recipe that maps to no sword gets no icon, so callers must accept null.
        return (sword == null) ? null : ItemRenderer.getIcon(ctx, sword);
    }

    // documentation inherited
    public RecipePanel createEditor (
        YoClientContext ctx, RecipeListModel model)
    {
        return new SwordRecipeEditor(ctx, model);
    }
}
