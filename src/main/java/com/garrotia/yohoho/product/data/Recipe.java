package com.garrotia.yohoho.product.data;

import com.samskivert.util.a7;
import com.samskivert.util.ArrayUtil;
import com.garrotia.io.Streamable;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.product.ProductLog;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Characterizes a recipe for producing a unit of commodity or an item.
 */
public class Recipe implements Serializable, Cloneable
{
    /**
     * Characterizes a particular commodity required as an ingredient in a
     * recipe.
     */
    public static final class CommodityIngredient
        implements Serializable, Streamable, Cloneable
    {
        /** The type of commodity. */
        public short type;

        /** The quantity of the commodity in this ingredient. */
        public short quantity;

        public Object clone ()
        {
            try {
                return super.clone();
            } catch (CloneNotSupportedException cnse) {
                throw new RuntimeException(
                    "CommodityIngredient.clone() failure: " + cnse);
            }
        }

        public String toString () {
            return Commodity.nameOf(type) + ":" + quantity;
        }

        private static final long serialVersionUID = 1;
    }

    /**
     * Characterizes a particular labor type and skill required as an
     * ingredient in a recipe.
     */
    public static final class LaborIngredient
        implements Serializable, Streamable, Cloneable
    {
        /** The type of labor. */
        public short type;

        /** The skill of the labor. */
        public short skill;

        /** The quantity of the labor in this ingredient. */
        public short quantity;

        public int encodeLabor ()
        {
            // Uses the same packing as Labor.encode, so the result can be found in the hlabor
            // array passed to hasIngredients.
            return Labor.encode(type, skill);
        }

        public Object clone ()
        {
            try {
                return super.clone();
            } catch (CloneNotSupportedException cnse) {
                throw new RuntimeException(
                    "LaborIngredient.clone() failure: " + cnse);
            }
        }

        public String toString () {
            return Labor.typeName(type) + ":" + Labor.skillName(skill) + ":" +
                quantity;
        }

        private static final long serialVersionUID = 1;
    }

    /**
     * Characterizes a key/value attribute of a recipe.
     */
    public static final class Attribute
        implements Serializable, Streamable, Cloneable
    {
        /** The attribute name. */
        public String key;

        /** The attribute value. */
        public String value;

        /** Constructs a blank attribute. Used for serialization. */
        public Attribute ()
        {
        }

        /** Constructs an attribute with the specified key and value. */
        public Attribute (String key, String value)
        {
            this.key = key;
            this.value = value;
        }

        public Object clone ()
        {
            try {
                return super.clone();
            } catch (CloneNotSupportedException cnse) {
                throw new RuntimeException(
                    "Attribute.clone() failure: " + cnse);
            }
        }

        public String toString () {
            return this.key + "=" + this.value;
        }

        private static final long serialVersionUID = 1;
    }

    /** The type of commodity or item produced by this recipe. */
    public String type;

    /** The producers that can produce this recipe. */
    public String[] producers;

    /** The class used to select this recipe for display. */
    public String displayClass;

    /** The class of product this recipe produces. */
    public String productClass;

    /** The number of products this recipe produces. */
    public int quantity;

    /** The items required to make this recipe. */
    public CommodityIngredient[] commods;

    /** The labor required for this recipe. */
    public LaborIngredient[] labor;

    /** Attributes of this recipe. */
    public Attribute[] attrs;

    /**
     * Adds a commodity to the commodity ingredients for this recipe.
     */
    public void addCommodity (CommodityIngredient commodity)
    {
        // A null array becomes a one-element array. Otherwise the field is replaced with a new
        // array, so the order of additions is kept.
        if (commods == null) {
            commods = new CommodityIngredient[] { commodity };
        } else {
            commods = (CommodityIngredient[]) ArrayUtil.append(
                commods, commodity);
        }
    }

    /**
     * Adds a labor type to the labor ingredients for this recipe.
     */
    public void addLabor (LaborIngredient nlabor)
    {
        // A null array becomes a one-element array. Otherwise the field is replaced with a new
        // array.
        if (labor == null) {
            labor = new LaborIngredient[] { nlabor };
        } else {
            labor = (LaborIngredient[]) ArrayUtil.append(
                labor, nlabor);
        }
    }

    /**
     * Adds an attribute to this recipe.
     */
    public void addAttribute (Attribute attr)
    {
        // A null array becomes a one-element array. A repeated key is appended, but lookups return
        // the first match.
        if (attrs == null) {
            attrs = new Attribute[] { attr };
        } else {
            attrs = (Attribute[]) ArrayUtil.append(
                attrs, attr);
        }
    }

    /**
     * Grabs a specific recipe attribute by key, or null if it's not found.
     */
    public String getAttribute (String key)
    {
        return getAttribute(attrs, key);
    }

    /**
     * Checks whether the available commodity and labor inventories are
     * sufficient to fulfill this recipe's requirements. The supplied
     * commods and labor arrays must be sorted for the binary searches to
     * work.
     */
    public boolean hasIngredients (short[] hcommods, int[] hlabor)
    {
        // commods and labor must be non-null here, even though the add methods allow them to start
        // null. Only presence is checked, not quantity. The first missing ingredient ends the
        // check.
        for (int ii = 0; ii < commods.length; ii++) {
            // hcommods must be sorted ascending for binarySearch to give a meaningful answer.
            if (Arrays.binarySearch(hcommods, commods[ii].type) < 0) {
                ProductLog.logInfo("Missing " + Commodity.nameOf(commods[ii].type) +
                                   " for " + type + ". Pruned.");
                return false;
            }
        }
        for (int ii = 0; ii < labor.length; ii++) {
            // hlabor holds values from Labor.encode, sorted ascending, so the lookup must use the
            // same packing.
            int enclabor = Labor.encode(labor[ii].type, labor[ii].skill);
            if (Arrays.binarySearch(hlabor, enclabor) < 0) {
                ProductLog.logInfo("Missing " + Labor.skillName(labor[ii].skill) + " " +
                                   Labor.typeName(labor[ii].type) + " for " + type + ". Pruned.");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the commodity named by this recipe's "product" attribute.
     */
    public Commodity getCommodityProduct ()
    {
        // A missing attribute is not passed on as null.
        String ptype = getAttribute("product");
        return Commodity.byName((ptype == null) ? "" : ptype);
    }

    public Object clone ()
    {
        try {
            // super.clone copies every field by reference. The ingredient and attribute arrays are
            // then copied so that edits to the clone do not reach this recipe. producers and the
            // strings stay shared. commods and labor must be non-null; attrs may be null.
            Recipe recipe = (Recipe) super.clone();

            // clone the ingredients in this recipe
            recipe.commods = new CommodityIngredient[commods.length];
            for (int ii = 0; ii < commods.length; ii++) {
                recipe.commods[ii] = (CommodityIngredient)commods[ii].clone();
            }
            recipe.labor = new LaborIngredient[labor.length];
            for (int ii = 0; ii < labor.length; ii++) {
                recipe.labor[ii] = (LaborIngredient)labor[ii].clone();
            }
            recipe.attrs = (attrs == null) ? null : new Attribute[attrs.length];
            for (int ii = 0; attrs != null && ii < attrs.length; ii++) {
                recipe.attrs[ii] = (Attribute)attrs[ii].clone();
            }

            return recipe;

        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(
                "Recipe.clone() failure: " + cnse);
        }
    }

    public String toString ()
    {
        return a7.b(this);
    }

    /** Returns true if the specified type is a product type rather than a
     * commodity type. */
    public static boolean createsProduct (String type)
    {
        // The prefix test is case-sensitive, and a null type throws.
        return type.startsWith("product.");
    }

    /**
     * Grabs a specific recipe attribute by key, or null if it's not found.
     */
    public static String getAttribute (Attribute[] attrs, String key)
    {
        // A null array is treated as having no attributes. Keys match with equals, and the first
        // match wins.
        int acount = (attrs == null) ? 0 : attrs.length;
        for (int ii = 0; ii < acount; ii++) {
           if (attrs[ii].key.equals(key)) {
               return attrs[ii].value;
           }
        }
        return null;
    }

    /**
     * Kept fixed so serialized recipes stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1;
}
