package com.garrotia.yohoho.bldg.ironmonger.client;

import com.garrotia.yohoho.product.data.Recipe;

/**
 * Defines the behavior of a recipe ingredient matcher.
 */
public interface IngredientMatcher
{
    /**
     * Returns true if the given ingredients match those of the given recipe.
     */
    public boolean matchesIngredients (
        Recipe recipe, short[] commods, int[] labor);
}
