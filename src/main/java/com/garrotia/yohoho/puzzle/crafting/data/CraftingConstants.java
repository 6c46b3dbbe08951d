package com.garrotia.yohoho.puzzle.crafting.data;

/**
 * Constants used across all crafting service games.
 */
public interface CraftingConstants
{
    /**
     * Thresholds for the various levels of crafting performance.
     */
    public static final int[] THRESHOLDS = { 0, 50, 85 };
}
