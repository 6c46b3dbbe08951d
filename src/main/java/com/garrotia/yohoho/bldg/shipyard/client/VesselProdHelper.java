/*
 * Supplies the icon for a vessel production recipe. It builds a VesselRecon whose class comes from
 * the recipe's vclass attribute and asks VesselIcons for that vessel's icon.
 */
package com.garrotia.yohoho.bldg.shipyard.client;

import com.garrotia.yohoho.product.client.RecipeDisplayHelper;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.sea.vessel.client.VesselIcons;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.Icon;

/**
 * Manages the display of recipies for vessel production.
 */
public class VesselProdHelper extends RecipeDisplayHelper
{
    // documentation inherited
    public Icon createIcon (YoClientContext ctx, Recipe recipe)
    {
        // Only vesselClass is set; the other VesselRecon fields keep their defaults.
        VesselRecon info = new VesselRecon();
        info.vesselClass = recipe.getAttribute(
            "vclass");
        return VesselIcons.getVesselIcon(ctx, info, true);
    }
}
