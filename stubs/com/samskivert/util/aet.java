// Stand-in for the int list helper that adds a value not yet present.
package com.samskivert.util;

public class aet
{
    /** The same array if it holds the value, else a copy with the value appended. */
    public static int[] a (int[] values, int value) {
        for (int ii = 0; ii < values.length; ii++) {
            if (values[ii] == value) {
                return values;
            }
        }
        int[] nvalues = new int[values.length + 1];
        System.arraycopy(values, 0, nvalues, 0, values.length);
        nvalues[values.length] = value;
        return nvalues;
    }
}
