// Stand-in for the engine's random helpers (short name).
package com.garrotia.util;

public class ct extends RandomUtil
{
    /** A random int from 0 to high - 1. */
    public static int a (int high) {
        return getInt(high);
    }

    /** A random index, each index chosen in proportion to its weight. */
    public static int a (int[] weights) {
        return getWeightedIndex(weights);
    }
}
