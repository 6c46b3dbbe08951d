package com.garrotia.yohoho.bldg.util;

import com.garrotia.yohoho.bldg.data.BuildingTypes;

import java.util.Arrays;

/**
 * Finds the activity icons of building types.
 */
public class BuildingIcons
    implements BuildingTypes
{
    /**
     * Returns the index in the activity icon set of the given building type's icon, or -1 for
     * an unknown type.
     */
    public static short getIconIndex (String type)
    {
        // the type names are listed in alphabetical order
        int idx = Arrays.binarySearch(TYPE_NAMES, type);
        return (idx < 0) ? (short)-1 : TYPE_ICONS[idx];
    }

    /** Short name of {@link #getIconIndex}. */
    public static int a (String type)
    {
        return getIconIndex(type);
    }
}
