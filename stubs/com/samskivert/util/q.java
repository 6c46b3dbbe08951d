// Stand-in for the helpers on arrays used as lists (contains, index of, remove).
package com.samskivert.util;

public class q extends ListUtil
{
    public static boolean e (Object[] list, Object element) {
        return contains(list, element);
    }

    public static int f (Object[] list, Object element) {
        return indexOf(list, element);
    }

    /** Removes the element equal to the given one, shifting later ones down; returns it or null. */
    public static Object i (Object[] list, Object element) {
        return remove(list, element);
    }
}
