/*
 * Builds five recipes in code, adds each to a cookbook, saves the cookbook under the root
 * directory named by the first argument and prints what it wrote. Each recipe starts from
 * recipe(), which fixes a single producer, one labor ingredient and one attribute. It is then
 * given its commodities through ingredient() before addRecipe.
 */
package com.garrotia.yohoho.product.data;

import com.garrotia.yohoho.bldg.estate.client.ConstructionProdHelper;
import com.garrotia.yohoho.bldg.ironmonger.client.SwordProdHelper;
import com.garrotia.yohoho.bldg.shipyard.client.VesselProdHelper;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.product.client.CommodProdHelper;

import java.io.File;

/**
 * Writes the shipped cookbook, <code>config/yohoho/product/recipes.dat</code> under the
 * directory given (src/main/resources): one recipe for each production building. Not a test;
 * run by hand when the recipes change (see the README).
 */
public class MakeRecipes
{
    public static void main (String[] args)
    {
        Cookbook cookbook = new Cookbook();
        // Rum is made two per batch from three cane and 30 minutes of distilling, and its product
        // attribute is the rum commodity's name.
        Recipe rum = recipe("rum", "distillery", 2, CommodProdHelper.class,
                            LaborTypes.DISTILLING, 30, "product", CommodityTypes.RUM.name);
        ingredient(rum, CommodityTypes.CANE, 3);
        cookbook.addRecipe(rum);

        // Beyond the product attribute that recipe() sets, the sword gets primary and secondary
        // attributes naming red and black herb, while its ingredients use the primary and
        // secondary herb commodity types.
        Recipe sword = recipe("sword", "ironmonger", 1, SwordProdHelper.class,
                              LaborTypes.SMITHING, 60, "product", "1");
        sword.addAttribute(new Recipe.Attribute("primary", CommodityTypes.RED_HERB.name));
        sword.addAttribute(new Recipe.Attribute("secondary", CommodityTypes.BLACK_HERB.name));
        ingredient(sword, CommodityTypes.IRON, 2);
        ingredient(sword, CommodityTypes.PRIMARY_HERB, 1);
        ingredient(sword, CommodityTypes.SECONDARY_HERB, 1);
        cookbook.addRecipe(sword);

        Recipe cloth = recipe("primary_cloth", "tailor", 1, CommodProdHelper.class,
                              LaborTypes.TAILORING, 20, "product",
                              CommodityTypes.PRIMARY_CLOTH.name);
        ingredient(cloth, CommodityTypes.HEMP, 2);
        ingredient(cloth, CommodityTypes.PRIMARY_HERB, 1);
        cookbook.addRecipe(cloth);

        // The sloop and the apothecary key their attribute as vclass and type rather than product.
        Recipe sloop = recipe("smsloop", "shipyard", 1, VesselProdHelper.class,
                              LaborTypes.SHIPWRIGHT, 240, "vclass", "smsloop");
        ingredient(sloop, CommodityTypes.WOOD, 100);
        ingredient(sloop, CommodityTypes.HEMP, 20);
        ingredient(sloop, CommodityTypes.IRON, 10);
        cookbook.addRecipe(sloop);

        Recipe bldg = recipe("construct_apothecary", "estateagent", 1,
                             ConstructionProdHelper.class, LaborTypes.CONSTRUCTION, 240,
                             "type", "apothecary");
        ingredient(bldg, CommodityTypes.WOOD, 50);
        ingredient(bldg, CommodityTypes.STONE, 30);
        cookbook.addRecipe(bldg);

        // The root must be given as the first argument; with none, args[0] throws before anything
        // is written.
        File root = new File(args[0]);
        // Creates any missing directories above the cookbook's path under the root before it is
        // saved.
        new File(root, Cookbook.CONFIG_PATH).getParentFile().mkdirs();
        Cookbook.saveCookbook(cookbook, root);
        System.out.println("Wrote " + cookbook + ":\n" + cookbook.recipesToString());
    }

    /** A recipe of one batch of basic labor of the given minutes, with one attribute. */
    protected static Recipe recipe (String type, String producer, int quantity, Class display,
                                    Labor labor, int minutes, String key, String value)
    {
        Recipe recipe = new Recipe();
        recipe.type = type;
        recipe.producers = new String[] { producer };
        recipe.displayClass = display.getName();
        recipe.quantity = quantity;
        recipe.commods = new Recipe.CommodityIngredient[0];
        Recipe.LaborIngredient ingr = new Recipe.LaborIngredient();
        ingr.type = labor.type;
        ingr.skill = 1;
        // Minutes are narrowed to a short, so they must stay within 32767; the longest labor here
        // is 240.
        ingr.quantity = (short)minutes;
        recipe.addLabor(ingr);
        recipe.addAttribute(new Recipe.Attribute(key, value));
        return recipe;
    }

    protected static void ingredient (Recipe recipe, Commodity commod, int quantity)
    {
        Recipe.CommodityIngredient ingr = new Recipe.CommodityIngredient();
        ingr.type = commod.typeCode;
        // Quantities are narrowed the same way; the largest here is 100 wood for the sloop.
        ingr.quantity = (short)quantity;
        recipe.addCommodity(ingr);
    }
}
