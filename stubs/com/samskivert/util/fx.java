// Stand-in for the int-to-int map (a missing key reads as -1).
package com.samskivert.util;

import java.util.Iterator;

public class fx extends IntIntMap
{
    public int a (int key) {
        return getOrElse(key, -1);
    }

    public void a (int key, int value) {
        put(key, value);
    }

    public void b () {
        clear();
    }

    /** The keys, as Integers. */
    public Iterator c () {
        return keys();
    }
}
