package com.garrotia.yohoho.bldg.ironmonger.client;

import com.garrotia.yohoho.product.client.ProductionServiceAsync;
import com.garrotia.yohoho.product.client.RecipeListModel;
import com.garrotia.yohoho.product.client.RecipesPanel;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Displays a panel that allows the player to select a product and order
 * production.
 */
public class ProductOrderPanel extends RecipesPanel
{
    /**
     * Creates a product order panel.
     *
     * @param refineryType the type of the refinery.
     * @param service the production service used by this panel.
     */
    public ProductOrderPanel (
        YoClientContext ctx, String refineryType, ProductionServiceAsync
        service)
    {
        super(ctx, refineryType, service);
    }

    // documentation inherited
    protected RecipeListModel createRecipeModel (
        YoClientContext ctx, String refineryType, ProductionServiceAsync
        service)
    {
        // Availability is judged by IngredientAvailabilityChecker, which lets any held herb
        // satisfy the primary and secondary herb placeholders.
        return new RecipeListModel(
            ctx, refineryType, service, new IngredientAvailabilityChecker());
    }
}
