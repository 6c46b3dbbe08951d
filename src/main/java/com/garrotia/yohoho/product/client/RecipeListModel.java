/*
 * Presents the recipes of one product type as a Swing list model, filled once the production
 * service answers the request sent from the constructor. gotProductionInfo copies the cookbook's
 * recipes for the type, stores sorted commodity and labor arrays, notifies listeners and forwards
 * the pending orders to its own order model. An empty recipe list still shows one row holding a
 * translated no-product message. isBuildable tests a recipe against the stored commodities and
 * labor through the ingredient matcher.
 */
package com.garrotia.yohoho.product.client;

import com.samskivert.util.StringUtil;
import com.samskivert.util.CollectionUtil;
import com.garrotia.yohoho.bldg.ironmonger.client.IngredientMatcher;
import com.garrotia.yohoho.product.data.Cookbook;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.product.data.ProductDataItem;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.product.ProductLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractListModel;

public class RecipeListModel extends AbstractListModel
    implements ProductDataItem,
               ProductionInfoListener
{
    public RecipeListModel (YoClientContext ctx, String type, ProductionServiceAsync psvc)
    {
        this(ctx, type, psvc, DEFAULT_FILTER);
    }
    public RecipeListModel (YoClientContext ctx, 
                            String type, 
                            ProductionServiceAsync psvc, 
                            IngredientMatcher filter)
    {
        _ctx = ctx;
        _type = type;

        _orderModel = new OrderTableModel(_ctx);

        _filter = filter;

        // on initialization, ask for our stock commods and orders
        psvc.getProductionInfo(_ctx.getClient(), this);
    }

    public OrderTableModel getOrderModel ()
    {
        return _orderModel;
    }

    // the sorted commodities from the last production info
    public short[] getCommods ()
    {
        return _commods;
    }

    // from interface ProductionInfoListener
    public void gotProductionInfo (short[] commods, int[] labor, PendingOrder[] orders)
    {
        // set up our recipe list
        _recipes = new ArrayList();
        Cookbook cbook = _ctx.getProductDirector().getCookbook();
        ArrayList recipes = cbook.getRecipes(_type);
        // A type with no recipes leaves the list empty, and the single placeholder row then stands
        // in for it.
        if (recipes == null) {
            ProductLog.logDebug("Eh? No recipes available for '" + _type + "'?");
        } else {
            CollectionUtil.addAll(_recipes, recipes.iterator());
        }

        ProductLog.logInfo("Filtering [type=" + _type + ", recipes=" + StringUtil.toString(_recipes) +
                ", commods=" + StringUtil.toString(commods) +
                ", labor=" + StringUtil.toString(labor) + "].");

        // now keep and sort our commods and labor
        Arrays.sort(commods);
        // The incoming arrays are sorted in place and kept by reference.
        Arrays.sort(labor);
        _commods = commods;
        _labor = labor;

        // inform any listeners of our happy data
        fireIntervalAdded(this, 0, Math.max(getSize(), 1)-1);

        // hand the pending orders to our order model
        _orderModel.addOrders(orders);
    }

    // from interface ProductionInfoListener
    public void requestFailed (String cause)
    {
        ProductLog.logDebug("Zoiks! Failed to obtain production info " +
                 "[type=" + _type + ", reason=" + cause + "].");
    }

    // documentation inherited
    public int getSize ()
    {
        // Returns zero before any production info arrives, and at least one afterwards, so an
        // empty recipe list reports one placeholder row: 0 recipes give 1, and 4 recipes give 4.
        return (_recipes == null) ? 0 : Math.max(_recipes.size(), 1);
    }

    // documentation inherited
    public Object getElementAt (int index)
    {
        // This is reached only after getSize has reported rows, which means production info has
        // already set _recipes.
        if (_recipes.size() == 0) {
            return _ctx.translate("product.general",
                "m.no_product");
        } else {
            return getRecipe(index);
        }
    }

    public boolean isBuildable (int index)
    {
        Recipe recipe = getRecipe(index);
        // A placeholder row or a negative index yields null, which counts as not buildable.
        return (recipe == null) ? false : _filter.matchesIngredients(recipe, _commods, _labor);
    }

    public Recipe getRecipe (int index)
    {
        // Returns null for the placeholder row or for an index of -1, such as when nothing is
        // selected; otherwise returns the recipe at that position.
        return (_recipes.size() == 0 || index < 0) ? null : (Recipe)_recipes.get(index);
    }

    protected YoClientContext _ctx;
    protected String _type;
    protected OrderTableModel _orderModel;
    /**
     * Starts as the default, then the constructor overwrites it with the matcher it is given.
     */
    protected IngredientMatcher _filter = DEFAULT_FILTER;
    protected short[] _commods;
    protected int[] _labor;
    protected ArrayList _recipes;

    /**
     * The default matcher counts a recipe as buildable when the recipe's own hasIngredients check
     * accepts the commodities and labor.
     */
    protected static final IngredientMatcher DEFAULT_FILTER = new IngredientMatcher () {

        public boolean matchesIngredients (Recipe recipe, short[] commods, int[] labor)
        {
            return recipe.hasIngredients(commods, labor);
        }
    };
}
