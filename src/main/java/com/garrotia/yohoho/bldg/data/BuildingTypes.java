/*
 * Holds parallel tables for building types: each name in TYPE_NAMES pairs with the icon number at
 * the same index in TYPE_ICONS.
 */
package com.garrotia.yohoho.bldg.data;

import com.garrotia.presents.data.ag;

/**
 * General building definitions.
 */
public interface BuildingTypes extends ag
{
    /**
     * Both arrays hold 13 entries and must keep the same length and order.
     */
    public static final short[] TYPE_ICONS = {
        20, 21, 34, 23, 30,
        24, 27, 28, 18, 29,
        16, 17, 26
    };

    public static final String[] TYPE_NAMES = {
        "apothecary",
        "bank",
        "bboard",
        "distillery",
        "dock",
        
        "estateagent",
        "inn",
        "ironmonger",
        "markethall",
        "palace",

        "shipyard",
        "tailor",
        "weavery"
    };
}
