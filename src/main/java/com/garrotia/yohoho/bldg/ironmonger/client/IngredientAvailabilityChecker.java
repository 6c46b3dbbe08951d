package com.garrotia.yohoho.bldg.ironmonger.client;

import com.samskivert.util.ArrayIntSet;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.product.data.Recipe;

import java.util.Arrays;

/**
 * Checks whether a recipe's ingredients are available, treating any herb as
 * both the primary and the secondary herb.
 */
public class IngredientAvailabilityChecker implements IngredientMatcher
{
    // documentation inherited from interface
    public boolean matchesIngredients (
        Recipe recipe, short[] commods, int[] labor)
    {
        // translate all herbs into primary/secondary herb tokens
        ArrayIntSet ourIngCodes = new ArrayIntSet();
        for (int ii = 0; ii < commods.length; ii++) {
            Commodity commod = Commodity.byCode(commods[ii]);
            if (Commodity.isHerb(commod)) {
                // Any herb stands in for both placeholder tokens, so {herbA, iron} becomes
                // {PRIMARY_HERB, SECONDARY_HERB, iron}. One herb in stock satisfies recipes
                // needing both.
                ourIngCodes.add(CommodityTypes.PRIMARY_HERB.typeCode);
                ourIngCodes.add(CommodityTypes.SECONDARY_HERB.typeCode);
            } else {
                ourIngCodes.add(commod.typeCode);
            }
        }
        // The set drops duplicates, so several herbs still add each token once.
        commods = ourIngCodes.toShortArray();
        Arrays.sort(commods); // ensure it is sorted

        return recipe.hasIngredients(commods, labor);
    }
}
