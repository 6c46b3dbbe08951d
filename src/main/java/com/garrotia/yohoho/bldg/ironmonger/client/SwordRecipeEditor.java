package com.garrotia.yohoho.bldg.ironmonger.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.yohoho.bldg.ironmonger.util.SwordRecipes;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.product.client.RecipeListModel;
import com.garrotia.yohoho.product.client.RecipePanel;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * An editor for sword recipes.
 */
public class SwordRecipeEditor extends RecipePanel
{
    /**
     * Creates a new sword recipe editor.
     */
    public SwordRecipeEditor (YoClientContext ctx, RecipeListModel model)
    {
        // lay out the panel
        setLayout(new db(c9.b, c9.b, 5, c9.f));

        // determine the commodity choices
        ArrayList<CommodityChoice> choices = new ArrayList<CommodityChoice>();
        short[] commods = model.getCommods();
        for (int ii = 0; ii < commods.length; ii++) {
            Commodity commod = Commodity.byCode(commods[ii]);
            // Only herbs with a sword herb code, meaning herbCode is not -1, are offered. All
            // other commodities are left out.
            if (!Commodity.isHerb(commod) ||
                SwordRecipes.herbCode(commod.typeCode) == -1) {
                continue;
            }
            CommodityChoice choice = new CommodityChoice();
            choice.commodity = commod;
            String key = commod.messageKey();
            // Keys must end in _herb, and the last five characters are cut regardless. For
            // example, x_herb becomes x, which is then looked up in the bldg.ironmonger bundle.
            key = key.substring(0, key.length() - "_herb".length());
            choice.name = ctx.translate("bldg.ironmonger", key);
            choices.add(choice);
        }
        // Both combos share this array, so the same herb may be chosen as primary and secondary.
        Object[] carray = choices.toArray();

        // create and add the combo boxes
        add(primaryCombo = new JComboBox(carray));
        primaryCombo.addActionListener(selectionListener);
        add(secondaryCombo = new JComboBox(carray));
        secondaryCombo.addActionListener(selectionListener);

        // create attributes
        attributes = new Recipe.Attribute[] {
            new Recipe.Attribute("primary", ""),
            new Recipe.Attribute("secondary", "") };

        // update our commodities and attributes based on the initial choices
        updateSelection();

        // init components
        UiFactory.init(this);
    }

    // documentation inherited
    public Recipe getRecipe ()
    {
        // must have valid defaults
        if (primaryCommodity == null || secondaryCommodity == null) {
            // null until both herbs are chosen. When any choice exists, both are set during
            // construction.
            return null;
        }

        // clone the raw recipe
        Recipe recipe = (Recipe)super.recipe.clone();

        // replace the generic herb ingredients with the actual choices
        for (int ii = 0; ii < recipe.commods.length; ii++) {
            Commodity commod = Commodity.byCode(recipe.commods[ii].type);
            // PRIMARY_HERB and SECONDARY_HERB are placeholders; each occurrence is replaced by the
            // chosen herb's type code.
            if (commod == CommodityTypes.PRIMARY_HERB) {
                recipe.commods[ii].type = primaryCommodity.typeCode;
            } else if (commod == CommodityTypes.SECONDARY_HERB) {
                recipe.commods[ii].type = secondaryCommodity.typeCode;
            }
        }

        // add the two attributes
        recipe.addAttribute(attributes[0]);
        // Attributes are added in primary, secondary order, matching attributes[0] and
        // attributes[1].
        recipe.addAttribute(attributes[1]);

        return recipe;
    }

    // documentation inherited
    public Recipe.Attribute[] getAttributes ()
    {
        return attributes;
    }

    /**
     * Updates the commodity and attribute based on the current selection.
     *
     * @return true.
     */
    protected boolean updateSelection ()
    {
        // with no herb choices there is nothing to select
        if (primaryCombo.getSelectedItem() == null ||
            secondaryCombo.getSelectedItem() == null) {
            return true;
        }

        // update primary commodity and attribute
        primaryCommodity = ((CommodityChoice)primaryCombo.getSelectedItem()).
            commodity;
        // Stores the commodity's name, not the translated label shown in the combo. This relies on
        // each combo having a selection, which holds when at least one herb choice exists.
        attributes[0].value = primaryCommodity.name;

        // update secondary commodity and attribute
        secondaryCommodity =
            ((CommodityChoice)secondaryCombo.getSelectedItem()).commodity;
        attributes[1].value = secondaryCommodity.name;

        // Always true, so every selection change fires fireRecipeChanged.
        return true;
    }

    /**
     * A choice for a potential commodity.
     */
    protected static class CommodityChoice
    {
        /** The user-visible name. */
        public String name;

        /** The commodity. */
        public Commodity commodity;

        /**
         * Returns the name.
         */
        public String toString ()
        {
            // JComboBox shows toString, so this supplies the translated label.
            return name;
        }
    }

    /** Handles selection changes. */
    protected ActionListener selectionListener = new ActionListener() {
        public void actionPerformed (ActionEvent e)
        {
            if (updateSelection()) {
                fireRecipeChanged();
            }
        }
    };

    /** The choices for the primary and secondary commodities. */
    protected JComboBox primaryCombo, secondaryCombo;

    /** The currently selected commodities. */
    protected Commodity primaryCommodity, secondaryCommodity;

    /** The attributes corresponding to the selection. */
    protected Recipe.Attribute[] attributes;
}
