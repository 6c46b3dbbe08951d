/*
 * Builds a recipes panel whose recipe model is given a new IngredientChecker, while the
 * constructor passes its arguments unchanged to the superclass.
 */
package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.yohoho.product.client.ProductionServiceAsync;
import com.garrotia.yohoho.product.client.RecipeListModel;
import com.garrotia.yohoho.product.client.RecipesPanel;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * A recipes panel whose recipe model uses the tailor's ingredient checker.
 */
public class TailorProductPanel extends RecipesPanel
{
    public TailorProductPanel (YoClientContext ctx, String product,
            ProductionServiceAsync productionService)
    {
        super(ctx, product, productionService);
    }
    
    /**
     * Override of the superclass's model factory: it passes on the same context, product and
     * service, and each call creates a fresh checker.
     */
    protected RecipeListModel createRecipeModel (YoClientContext ctx, String product,
            ProductionServiceAsync productionService)
    {
        return new RecipeListModel(
        ctx, product, productionService, new IngredientChecker());
    }
}
