// Stand-in for the int array helpers.
package com.samskivert.util;

public class ew extends IntListUtil
{
    public static boolean a (int[] values, int value) {
        return contains(values, value);
    }

    /** The values without their zero (empty) entries. */
    public static int[] a (int[] values) {
        return compact(values);
    }

    public static int b (int[] values, int value) {
        return indexOf(values, value);
    }

    /** Removes the value at the index, shifting later ones down; returns it. */
    public static int c (int[] values, int index) {
        return removeAt(values, index);
    }

    public static int c (int[] values) {
        return getMaxValue(values);
    }

    /** The indexes of every entry holding the largest value. */
    public static int[] d (int[] values) {
        return getMaxIndexes(values);
    }
}
