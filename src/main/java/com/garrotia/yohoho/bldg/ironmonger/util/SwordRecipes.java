/*
 * Builds sword items from recipe attributes. fromRecipe parses the product type and reads the
 * primary and secondary herb names, using default herbs when either is absent. fromHerbs then
 * resolves each name to a commodity and maps its type code to a herb index from 0 to 7 through the
 * static herbCodes table. It packs the two indices into the sword's variation byte. Either method
 * logs and returns null when an attribute cannot be resolved, so callers must check for null.
 */
package com.garrotia.yohoho.bldg.ironmonger.util;

import com.samskivert.util.IntIntMap;
import com.garrotia.yohoho.bldg.ironmonger.IronMongerLog;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.product.data.Recipe;

/**
 * Provides a helper function for converting {@link Recipe} instances
 * into sword items.
 */
public class SwordRecipes
{
    /**
     * Returns an item configured by the specified parameters.
     */
    public static Item fromHerbs (byte type, String pherb, String sherb)
    {
        Sword item = new Sword();
        item.type = type;

        Commodity pcommod = Commodity.byName(pherb);
        Commodity scommod = Commodity.byName(sherb);
        // Either herb name can fail to resolve; the half-built Sword is discarded and null is
        // returned.
        if (pcommod == null || scommod == null) {
            IronMongerLog.logInfo("Sword recipe has bogus color attrs " +
                                  "'" + type + "' " +
                                  "[pherb=" + pherb + ", sherb=" + sherb +
                                  "].");
            return null;
        }

        // The code treats -1 as a commodity that has no herb index, meaning it is not one of the
        // eight herbs in herbCodes.
        int pcode = herbCode(pcommod.typeCode);
        int scode = herbCode(scommod.typeCode);
        if (pcode == -1 || scode == -1) {
            IronMongerLog.logInfo("Sword recipe has invalid herb attrs " +
                                  "'" + type + "' " +
                                  "[pcode=" + pcode +
                                  ", scode=" + scode +
                                  "].");
            return null;
        }

        // Packs two 0 to 7 indices as primary*8 + secondary, which gives 0 to 63 and fits a byte;
        // e.g. blue primary (4) and yellow secondary (2) give 34.
        item.variation = (byte)(pcode*8 + scode);
        return item;
    }

    /**
     * Returns a sword configured from the supplied recipe, or null if an
     * error occurred which prevented it from being created.
     */
    public static Item fromRecipe (Recipe recipe)
    {
        byte type;
        try {
            // A missing attribute (parseInt of null throws NumberFormatException) or non-numeric
            // text is caught. Values outside byte range are truncated by the cast, e.g. 300
            // becomes 44.
            type = (byte)Integer.parseInt(recipe.getAttribute("product"));
        } catch (Exception e) {
            IronMongerLog.logWarning("Sword recipe has bogus product " +
                                     recipe + ".");
            return null;
        }

        // A missing primary herb defaults to blue and a missing secondary herb to yellow, so only
        // a bad type or an unknown herb name yields null.
        String pherb = recipe.getAttribute("primary");
        if (pherb == null) {
            pherb = CommodityTypes.BLUE_HERB.name;
        }

        String sherb = recipe.getAttribute("secondary");
        if (sherb == null) {
            sherb = CommodityTypes.YELLOW_HERB.name;
        }

        return fromHerbs(type, pherb, sherb);
    }

    public static int herbCode (short code)
    {
        // Unmapped codes fall through to the map's missing-value result, which fromHerbs checks as
        // -1.
        return herbCodes.get(code);
    }

    /**
     * Maps the type codes of the eight herbs to indices 0 (red) through 7 (black); this order
     * fixes the variation values that fromHerbs produces.
     */
    protected static IntIntMap herbCodes = new IntIntMap();
    static {
        herbCodes.put(CommodityTypes.RED_HERB.typeCode, 0);
        herbCodes.put(CommodityTypes.ORANGE_HERB.typeCode, 1);
        herbCodes.put(CommodityTypes.YELLOW_HERB.typeCode, 2);
        herbCodes.put(CommodityTypes.GREEN_HERB.typeCode, 3);
        herbCodes.put(CommodityTypes.BLUE_HERB.typeCode, 4);
        herbCodes.put(CommodityTypes.PURPLE_HERB.typeCode, 5);
        herbCodes.put(CommodityTypes.WHITE_HERB.typeCode, 6);
        herbCodes.put(CommodityTypes.BLACK_HERB.typeCode, 7);
    }
}
