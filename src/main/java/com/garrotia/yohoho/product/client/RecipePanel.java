package com.garrotia.yohoho.product.client;

import com.garrotia.yohoho.product.data.Recipe;

import javax.swing.JPanel;

/**
 * Displays the attributes of a <code>Recipe</code> and
 * allows editing as appropriate.
 */
public abstract class RecipePanel extends JPanel
{
    /**
     * Set the Recipe for this RecipePanle to display / edit.
     */
    public void setRecipe (Recipe recipe)
    {
        // Only stores the recipe; no property change fires here.
        this.recipe = recipe;
    }

    /**
     * Fetch the Recipe.
     */
    public abstract Recipe getRecipe ();

    /**
     * Get the attribute that the user can edit in this panel.
     */
    public abstract Recipe.Attribute[] getAttributes ();

    protected void fireRecipeChanged ()
    {
        // Old value is the recipe last stored, new is getRecipe(); Swing drops the event when both
        // are equal and non-null.
        firePropertyChange("recipe", recipe, getRecipe());
    }

    protected Recipe recipe;
}
