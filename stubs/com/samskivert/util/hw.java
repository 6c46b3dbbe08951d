// Stand-in for the sort helpers.
package com.samskivert.util;

import java.util.Arrays;
import java.util.Comparator;

public class hw
{
    /** Sorts the array by the elements' natural order. */
    public static void a (Object[] values) {
        Arrays.sort(values);
    }

    public static void a (Object[] values, Comparator comp) {
        Arrays.sort(values, comp);
    }
}
