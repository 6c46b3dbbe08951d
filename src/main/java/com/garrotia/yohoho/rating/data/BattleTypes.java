package com.garrotia.yohoho.rating.data;

/**
 * TYPE_CODES and TYPE_NAMES are parallel, so code 96 maps to index 0, sea_battle.
 */
public class BattleTypes
{
    /** An array of the rating type codes for battle. */
    public static final byte[] TYPE_CODES = {
        96,
    };

    /** An array of the rating type names. */
    public static final String[] TYPE_NAMES = {
        "sea_battle",
    };
}
