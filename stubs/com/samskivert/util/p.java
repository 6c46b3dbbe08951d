// Stand-in for the array helpers (append, reverse, shuffle).
package com.samskivert.util;

import java.util.Random;

public class p extends ArrayUtil
{
    /** A copy of the array (of the same type) with the element added at its end. */
    public static Object[] a (Object[] values, Object value) {
        return append(values, value);
    }

    public static void a (int[] values) {
        reverse(values);
    }

    public static void a (byte[] values) {
        reverse(values);
    }

    public static void b (int[] values) {
        shuffle(values);
    }

    public static void a (int[] values, Random rand) {
        shuffle(values, rand);
    }

    public static void a (byte[] values, Random rand) {
        shuffle(values, rand);
    }
}
