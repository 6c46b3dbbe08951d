// Stand-in for the helpers on arrays used as lists (contains, index of, remove).
package com.samskivert.util;

public class q extends ListUtil
{
    public static boolean e (Object[] list, Object element) {
        return f(list, element) != -1;
    }

    /** Index of the element equal to the given one (a null finds the first empty slot), or -1. */
    public static int f (Object[] list, Object element) {
        for (int ii = 0; element == null && list != null && ii < list.length; ii++) {
            if (list[ii] == null) {
                return ii;
            }
        }
        return (element == null) ? -1 : indexOf(list, element);
    }

    /** Removes the element equal to the given one, shifting later ones down; returns it or null. */
    public static Object i (Object[] list, Object element) {
        return remove(list, element);
    }
}
