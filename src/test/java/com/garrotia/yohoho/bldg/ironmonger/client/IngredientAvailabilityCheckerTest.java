/*
 * Checks that the availability checker lets any herb in stock stand in for a recipe's PRIMARY_HERB
 * and SECONDARY_HERB placeholders, while iron and the recipe's labor must still be present. A
 * single red herb is enough for both placeholders, yet the plain Recipe.hasIngredients refuses the
 * same stock. A second test makes the sword recipe editor over a list model that reports no
 * commodities.
 */
package com.garrotia.yohoho.bldg.ironmonger.client;

import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.product.client.ProductionServiceAsync;
import com.garrotia.yohoho.product.client.RecipeListModel;
import com.garrotia.yohoho.product.data.Labor;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IngredientAvailabilityCheckerTest
{
    @Test
    public void anyHerbStandsInForTheHerbPlaceholders ()
    {
        Recipe recipe = new Recipe();
        recipe.type = "sword";
        recipe.addCommodity(ingredient(CommodityTypes.IRON.typeCode));
        recipe.addCommodity(ingredient(CommodityTypes.PRIMARY_HERB.typeCode));
        recipe.addCommodity(ingredient(CommodityTypes.SECONDARY_HERB.typeCode));
        Recipe.LaborIngredient labor = new Recipe.LaborIngredient();
        labor.type = 1;
        labor.skill = 2;
        recipe.addLabor(labor);
        // This is the pirate's labor, encoded as type 1 at skill 2 to match the LaborIngredient
        // added to the recipe.
        int[] hlabor = { Labor.encode((short)1, (short)2) };

        short[] stock = { CommodityTypes.IRON.typeCode, CommodityTypes.RED_HERB.typeCode };
        // The stock is sorted ascending by type code before either check uses it; the one-element
        // stock below needs no sorting.
        Arrays.sort(stock);
        // the plain check wants the placeholder herbs themselves
        assertFalse(recipe.hasIngredients(stock, hlabor));
        IngredientMatcher checker = new IngredientAvailabilityChecker();
        assertTrue(checker.matchesIngredients(recipe, stock, hlabor));

        // without iron, or without the labor, the recipe cannot be made
        assertFalse(checker.matchesIngredients(
            recipe, new short[] { CommodityTypes.RED_HERB.typeCode }, hlabor));
        // An empty labor array fails the check, even though the commodities are all there.
        assertFalse(checker.matchesIngredients(recipe, stock, new int[0]));
    }

    @Test
    public void swordEditorIsMadeWithNoHerbs ()
    {
        YoClientContext ctx = new ContextSupport(null).ctx;
        // Every call on this service proxy returns null, so the list model gets a service that
        // never answers; the model's getCommods is overridden to give an empty array, so the
        // editor is built with no herbs at all.
        ProductionServiceAsync psvc = (ProductionServiceAsync)Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] { ProductionServiceAsync.class },
            (proxy, method, args) -> null);
        new SwordRecipeEditor(ctx, new RecipeListModel(ctx, "sword", psvc) {
            public short[] getCommods () { return new short[0]; }
        });
    }

    /**
     * Each ingredient asks for just one unit of its type.
     */
    protected static Recipe.CommodityIngredient ingredient (short type)
    {
        Recipe.CommodityIngredient ingred = new Recipe.CommodityIngredient();
        ingred.type = type;
        ingred.quantity = 1;
        return ingred;
    }
}
