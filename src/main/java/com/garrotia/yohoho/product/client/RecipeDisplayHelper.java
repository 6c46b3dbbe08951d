package com.garrotia.yohoho.product.client;

import com.garrotia.yohoho.product.ProductLog;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Displays the product of a recipe. Each recipe names its helper class in its displayClass;
 * recipes naming none are shown as commodity products.
 */
public abstract class RecipeDisplayHelper
{
    /**
     * Returns the (shared) helper named by the recipe's display class.
     */
    public static RecipeDisplayHelper forRecipe (Recipe recipe)
    {
        String cname = (recipe.displayClass == null) ?
            CommodProdHelper.class.getName() : recipe.displayClass;
        RecipeDisplayHelper helper = (RecipeDisplayHelper)_helpers.get(cname);
        if (helper == null) {
            try {
                helper = (RecipeDisplayHelper)Class.forName(cname).newInstance();
            } catch (Exception e) {
                ProductLog.logWarning("Bad display class [recipe=" + recipe.type +
                                      ", class=" + cname + ", error=" + e + "].");
                helper = new CommodProdHelper();
            }
            _helpers.put(cname, helper);
        }
        return helper;
    }

    /**
     * Returns the translated name of the recipe's product.
     */
    public String getRecipeName (YoClientContext ctx, Recipe recipe)
    {
        return ctx.translate("product.recipes", "m." + recipe.type);
    }

    /**
     * Returns an icon of the recipe's product, or null if it has none.
     */
    public abstract Icon createIcon (YoClientContext ctx, Recipe recipe);

    /**
     * Returns a display of the given number of batches of the recipe's product: by default its
     * icon and the translated product name with the number of units made.
     */
    public JComponent createDisplay (YoClientContext ctx, Recipe recipe, int units)
    {
        return new JLabel(recipe.quantity * units + " " + getRecipeName(ctx, recipe),
                          createIcon(ctx, recipe), 2);
    }

    /**
     * Returns a panel for choosing the recipe's options, or null if it has none.
     */
    public RecipePanel createEditor (YoClientContext ctx, RecipeListModel model)
    {
        return null;
    }

    /** The helpers made so far, by class name. */
    protected static HashMap _helpers = new HashMap();
}
