package com.garrotia.yohoho.product.data;

import com.garrotia.resource.a0;
import com.garrotia.util.CompiledConfig;
import com.garrotia.yohoho.product.ProductLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Maintains information on the various labor-based production relationships in the game. This
 * information is serialized as a compiled configuration resource.
 */
public class Cookbook implements Serializable
{
    /**
     * Adds the supplied recipe to the lookup tables.
     */
    public void addRecipe (Recipe recipe)
    {
        // The first recipe registered for a type wins; a later duplicate is dropped and never
        // reaches the producer lists.
        if (_recipes.containsKey(recipe.type)) {
            ProductLog.logDebug("Refusing to register duplicate recipe " +
                "[have=" + _recipes.get(recipe.type) +
                ", got=" + recipe + "].");
            return;
        }
        // The recipe is stored before the producer check, so a recipe without producers is still
        // found by getRecipe and enumerateRecipes but appears in no getRecipes list.
        _recipes.put(recipe.type, recipe);

        if (recipe.producers == null) {
            ProductLog.logDebug("Recipe registered with no producer " +
                "associations [recipe=" + recipe + "].");
            return;
        }
        // Each producer's list is created on first use. A recipe that names the same producer
        // twice is added to that list twice.
        for (int ii = 0; ii < recipe.producers.length; ii++) {
            String rkey = recipe.producers[ii];
            ArrayList reflist = (ArrayList) _producers.get(rkey);
            if (reflist == null) {
                 _producers.put(rkey, reflist = new ArrayList());
            }
            reflist.add(recipe);
        }
    }

    /**
     * Returns the recipe with the supplied type or null if no recipe is
     * registered for said type.
     */
    public Recipe getRecipe (String type)
    {
        return (Recipe)_recipes.get(type);
    }

    /**
     * Returns an iterator over all recipes.
     */
    public Iterator enumerateRecipes ()
    {
        return _recipes.values().iterator();
    }

    /**
     * Returns the list of recipes that can be produced by the supplied
     * producer, or null if there are none.
     */
    public ArrayList getRecipes (String producer)
    {
        // This is the cookbook's own list, so changes made by the caller change the cookbook.
        return (ArrayList) _producers.get(producer);
    }

    /**
     * Loads a cookbook from the specified configuration resource provider.
     * The cookbook will be loaded from the file
     * <code>config/yohoho/product/recipes.dat</code>.
     *
     * @param resources the resource provider from which to load the
     * cookbook.
     *
     * @return a filled in cookbook instance, configured according to the
     * loaded configuration data. If no configuration data is available, an
     * empty cookbook instance is returned.
     */
    public static Cookbook loadCookbook (a0 resources)
    {
        String path = CONFIG_PATH;
        try {
            InputStream source = resources.f(path);
            return loadCookbook(source);
        } catch (IOException ioe) {
            ProductLog.logDebug("Failure loading cookbook [path=" + path +
                                ", error=" + ioe + "].");
            // An IOException gives callers an empty cookbook instead of an exception.
            return new Cookbook();
        }
    }

    public String toString ()
    {
        StringBuffer buf = new StringBuffer("[");
        // Lists each producer with its recipe count, such as "[a=3, b=1]", in HashMap order, which
        // is not stable. The length test adds a separator after every entry except the first.
        for (Iterator iter = _producers.keySet().iterator(); iter.hasNext(); ) {
            String refname = (String)iter.next();
            int rcount = ((ArrayList)_producers.get(refname)).size();
            if (buf.length() > 1) {
                buf.append(", ");
            }
            buf.append(refname).append("=").append(rcount);
        }
        buf.append("]");
        return buf.toString();
    }

    public String recipesToString ()
    {
        StringBuffer buf = new StringBuffer();
        for (Iterator iter = _recipes.values().iterator(); iter.hasNext(); ) {
            if (buf.length() > 0) {
                buf.append("\n");
            }
            buf.append(iter.next());
        }
        return buf.toString();
    }

    /**
     * Loads up a cookbook config from the supplied input stream and
     * returns it.
     */
    public static Cookbook loadCookbook (InputStream source)
    {
        try {
            // The stream must hold a serialized Cookbook, because any other object fails this
            // cast.
            return (Cookbook)CompiledConfig.loadConfig(source);
        } catch (IOException ioe) {
            ProductLog.logDebug("Failure loading cookbook: " + ioe + ".");
            return new Cookbook();
        }
    }

    /**
     * Saves the supplied cookbook instance to the specified file in the
     * supplied configuration directory.
     *
     * @param posit the cookbook to save.
     * @param root the resources directory, e.g. "rsrc".
     */
    public static void saveCookbook (Cookbook posit, File root)
    {
        File path = new File(root, CONFIG_PATH);
        try {
            CompiledConfig.saveConfig(path, posit);
        } catch (IOException ioe) {
            ProductLog.logDebug("Failure saving cookbook [path=" + path +
                                ", error=" + ioe + "].");
        }
    }

    /**
     * _recipes maps a recipe type to its Recipe. _producers maps a producer name to an ArrayList
     * of the Recipes it can make.
     */
    protected HashMap _recipes = new HashMap();
    protected HashMap _producers = new HashMap();

    /**
     * Kept fixed so serialized cookbooks stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Resolved against the resource provider when loading and against the root directory when
     * saving.
     */
    protected static final String CONFIG_PATH =
        "config/yohoho/product/recipes.dat";
}
