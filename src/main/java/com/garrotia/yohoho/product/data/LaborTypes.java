package com.garrotia.yohoho.product.data;

import com.garrotia.presents.data.ag;

/**
 * Defines the nine types of labor used in the game and the names of the
 * skill levels.
 */
public interface LaborTypes extends ag
{
    /* The names for each of the skill levels, in an array for easy
     * lookup. */
    public static final String[] SKILL_NAMES =
        { "unskilled", "basic", "skilled", "expert" };

    // the labor types known to the game
    public static final Labor HARVESTING =
        new Labor(1, "harvesting");
    /**
     * Each constant registers itself when LaborTypes initializes. Reusing a code exits the process
     * at that point, so codes must stay unique.
     */
    public static final Labor WEAVING =
        new Labor(2, "weaving");
    public static final Labor DISTILLING =
        new Labor(3, "distilling");
    public static final Labor SMITHING =
        new Labor(4, "smithing");
    public static final Labor SHIPWRIGHT =
        new Labor(5, "shipwright");
    public static final Labor TAILORING =
        new Labor(6, "tailoring");
    public static final Labor ARCANE =
        new Labor(7, "arcane");
    public static final Labor FURNISHING =
        new Labor(8, "furnishing");
    public static final Labor CONSTRUCTION =
        new Labor(9, "construction");

    public static final short[] SKILL_TIERS =
        { 1, 2, 2, 2, 3, 3, 3, 3 };
}
