package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.yohoho.bldg.ironmonger.client.IngredientAvailabilityChecker;

/**
 * The tailor's ingredient matcher: the iron monger's, under which any herb in stock stands in
 * for the primary and secondary herbs of a recipe.
 */
public class IngredientChecker extends IngredientAvailabilityChecker
{
}
