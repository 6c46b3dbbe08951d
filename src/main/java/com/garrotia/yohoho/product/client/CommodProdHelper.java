/*
 * Supplies the icon and display component for recipes whose product is a commodity, both taken
 * from Recipe.getCommodityProduct. When a recipe has no commodity product, the icon is null and
 * the display falls back to a translated internal error label.
 */
package com.garrotia.yohoho.product.client;

import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.client.CommodityLabel;
import com.garrotia.yohoho.econ.client.LotLabel;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The RecipeDisplayHelper for {@link Recipe}s that produce a
 * {@link Commodity} output.
 */
public class CommodProdHelper extends RecipeDisplayHelper
{
    @Override // documentation inherited
    public Icon createIcon (YoClientContext context, Recipe recipe)
    {
        Commodity pcommod = recipe.getCommodityProduct();
        return (pcommod == null) ? null :
            new CommodityLabel(context, pcommod).getIcon();
    }

    @Override // documentation inherited
    public JComponent createDisplay (
        YoClientContext context, Recipe recipe, int units)
    {
        Commodity pcommod = recipe.getCommodityProduct();
        if (pcommod == null) {
            String msg = "m.internal_error";
            return UiFactory.productGeneral.createTranslatedLabel(msg, 1);
        }
        LotLabel lotLabel = new LotLabel(context);
        // Shows the total output for the run, e.g. a recipe quantity of 5 with 3 units gives a lot
        // of 15.
        lotLabel.setLot(pcommod.typeCode, (short)recipe.quantity * units);
        return lotLabel;
    }
}
