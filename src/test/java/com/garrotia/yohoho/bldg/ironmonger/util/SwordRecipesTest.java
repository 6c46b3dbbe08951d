/*
 * Checks how SwordRecipes builds a sword from a recipe's attributes: "product" sets the sword's
 * type, and the "primary" and "secondary" herb names set its variation. Without herb names, blue
 * and yellow are used. A herb swords cannot take, or a recipe with no product, gives null.
 */
package com.garrotia.yohoho.bldg.ironmonger.util;

import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.product.data.Recipe;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SwordRecipesTest
{
    @Test
    public void herbsGiveTheSwordVariation ()
    {
        Recipe recipe = new Recipe();
        recipe.addAttribute(new Recipe.Attribute("product", "3"));
        recipe.addAttribute(new Recipe.Attribute("primary", CommodityTypes.GREEN_HERB.name));
        recipe.addAttribute(new Recipe.Attribute("secondary", CommodityTypes.BLACK_HERB.name));
        Sword sword = (Sword)SwordRecipes.fromRecipe(recipe);
        assertEquals(3, sword.type);
        // Green as primary and black as secondary are expected to give 31, written here as 3 * 8 +
        // 7.
        assertEquals(3 * 8 + 7, sword.variation);

        // with no herbs named, blue and yellow are used
        Recipe plain = new Recipe();
        plain.addAttribute(new Recipe.Attribute("product", "1"));
        // The defaults are expected to give 34, written as 4 * 8 + 2.
        assertEquals(4 * 8 + 2, ((Sword)SwordRecipes.fromRecipe(plain)).variation);

        // a herb swords cannot take, or no product, gives no sword
        assertNull(SwordRecipes.fromHerbs((byte)1, CommodityTypes.PINK_HERB.name,
                                          CommodityTypes.RED_HERB.name));
        // A recipe with no attributes at all, and so no "product", gives no sword.
        assertNull(SwordRecipes.fromRecipe(new Recipe()));
    }
}
