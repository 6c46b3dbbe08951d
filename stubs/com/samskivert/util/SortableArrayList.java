// Stand-in for samskivert's SortableArrayList, shadowing the served class: adds sorting and sorted insertion by natural order.
package com.samskivert.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class SortableArrayList extends BaseArrayList
{
    /** Sorts the elements by their natural order. */
    public void sort () {
        sort(null);
    }

    /** Sorts the elements with the comparator (natural order if null). */
    public void sort (Comparator comp) {
        Object[] elems = toArray();
        Arrays.sort(elems, comp);
        for (int ii = 0; ii < elems.length; ii++) {
            set(ii, elems[ii]);
        }
    }

    /** Inserts the value at its place in a list sorted by natural order; returns its index. */
    public int insertSorted (Object value) {
        return insertSorted(value, null);
    }

    public int insertSorted (Object value, Comparator comp) {
        int ipos = binarySearch(value, comp);
        ipos = (ipos < 0) ? -(ipos + 1) : ipos;
        add(ipos, value);
        return ipos;
    }

    /** The index of the key in the sorted list, or (-(insertion point) - 1). */
    public int binarySearch (Object key, Comparator comp) {
        return Collections.binarySearch(this, key, comp);
    }

    public int binarySearch (Comparable key) {
        return binarySearch(key, null);
    }
}
