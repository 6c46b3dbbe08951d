/*
 * Supplies display parts for construction recipes: an activity icon chosen from the recipe's type
 * attribute, and an editor panel that takes a dropped deed.
 */
package com.garrotia.yohoho.bldg.estate.client;

import com.garrotia.yohoho.bldg.util.BuildingIcons;
import com.garrotia.yohoho.product.client.RecipeDisplayHelper;
import com.garrotia.yohoho.product.client.RecipeListModel;
import com.garrotia.yohoho.product.client.RecipePanel;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.Icon;

public class ConstructionProdHelper extends RecipeDisplayHelper
{
    public Icon createIcon (YoClientContext ctx, Recipe recipe)
    {
        String type = recipe.getAttribute("type");
        // With no type attribute, the index stays -1 and is passed to the icon manager as is.
        short index = (short)-1;
        if (type != null) {
            index = BuildingIcons.getIconIndex(type);
        }
        return ctx.getIconManager().getIcon(
            "activity", index);
    }

    /**
     * Creates a display panel for the specified recipe.
     */
    public RecipePanel createEditor (
        YoClientContext ctx, RecipeListModel model)
    {
        // The model is not used, and each call makes a new panel.
        return new ConstructionRecipePanel(ctx);
    }
}
