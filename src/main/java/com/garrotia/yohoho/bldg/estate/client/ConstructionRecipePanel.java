package com.garrotia.yohoho.bldg.estate.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.dnd.DnDManager;
import com.samskivert.swing.dnd.qd;
import com.samskivert.swing.dnd.qj;
import com.samskivert.swing.gh;
import com.garrotia.yohoho.bldg.data.BuildingDeed;
import com.garrotia.yohoho.bldg.estate.data.EstateAgentMessages;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.product.client.RecipePanel;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

public class ConstructionRecipePanel extends RecipePanel
    implements EstateAgentMessages, qj
{
    public ConstructionRecipePanel (YoClientContext ctx)
    {
        setLayout(new db(c9.c, c9.b, 5, c9.f));
        _ctx = ctx;

        // add the deed slot
        add(_deedSlot = new ItemBox(ctx), c9.a);

        // another helpful text
        add(_helpLabel = UiFactory.buildingEstate.createCenteredText("", 1));

        // create the attribute that's updated during drag and drops
        _deedAttr = new Recipe.Attribute[] {
            new Recipe.Attribute("deedId", "")
        };
        
        UiFactory.init(this);
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // add this as a drop target
        DnDManager.addDropTarget(this, this, false);
    }

    // documentation inherited
    public void removeNotify ()
    {
        // remove as a drop target
        DnDManager.removeDropTarget(this);
        
        // Unregistered before super.removeNotify, mirroring addNotify, which registers after
        // super.addNotify.
        super.removeNotify();
    }

    // documentation inherited
    public void setRecipe (Recipe recipe)
    {
        super.setRecipe(recipe);

        // clear the deed
        _deedSlot.setItem(null);
        // A new recipe drops any deed chosen for the previous one, so a deed never carries over to
        // a recipe it was not checked against.
        _deedAttr[0].value = "";

        // set the help text
        boolean isUpgrade = recipe.type.indexOf("upgrade") != -1;
        // Recipes whose type contains "upgrade" get the upgrade help, and all others get the
        // construct help.
        _helpLabel.a(_ctx.translate("bldg.estate",
                    (isUpgrade ? "m.deed_upgrade_help" :
                     "m.deed_construct_help")));
    }

    // documentation inherited
    public Recipe getRecipe ()
    {
        // add the deed attribute
        Recipe recipe = (Recipe)this.recipe.clone();
        // The deed attribute is added to a clone, not to _recipe. With no deed dropped, its value
        // is the empty string.
        recipe.addAttribute(_deedAttr[0]);
        return recipe;
    }

    // documentation inherited
    public Recipe.Attribute[] getAttributes ()
    {
        // This is the live array, so a later drop changes what callers already hold.
        return _deedAttr;
    }

    // from interface qj: accepts only a deed of this recipe's type and grade
    public boolean a (qd source, Object peekdata)
    {
        if (!(peekdata instanceof BuildingDeed)) {
            return false;
        }
        BuildingDeed asset = (BuildingDeed)peekdata;
        if (!asset.type.equals(recipe.getAttribute("type"))) {
            return false;
        }
        
        boolean isUpgrade = recipe.type.indexOf("upgrade") != -1;
        // Upgrades take only "shady" deeds, and construction takes only "plot" deeds, the grade
        // the BuildingDeed constructor sets.
        if ((isUpgrade && !asset.grade.equals("shady")) ||
            (!isUpgrade && !asset.grade.equals("plot"))) {
            return false;
        }

        // The slot is highlighted only for a deed that passed every check. Both b methods clear
        // it.
        _deedSlot.setHighlighted(true);
        return true;
    }

    // from interface qj
    public void b ()
    {
        _deedSlot.setHighlighted(false);
    }

    // from interface qj
    public void b (qd source, Object data)
    {
        _deedSlot.setHighlighted(false);
        
        BuildingDeed asset = (BuildingDeed)data;
        _deedSlot.setItem(asset);
        _helpLabel.a(_ctx.translate("bldg.estate", asset.getName()));

        // The item id, as text, becomes the deedId value. For example, item 42 gives "42".
        // Listeners are then told that the recipe changed.
        _deedAttr[0].value = String.valueOf(asset.getItemId());
        fireRecipeChanged();
    }

    /** The context. */
    protected YoClientContext _ctx;

    /** The deed slot. */
    protected ItemBox _deedSlot;

    /** The help text. */
    protected gh _helpLabel;

    /** The dynamic attribute. */
    protected Recipe.Attribute[] _deedAttr;
}
