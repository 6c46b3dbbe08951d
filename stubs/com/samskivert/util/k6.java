// Stand-in for the collection helpers (add all of an array or an iterator).
package com.samskivert.util;

import java.util.Collection;
import java.util.Iterator;

public class k6 extends CollectionUtil
{
    public static Collection a (Collection col, Object[] values) {
        return addAll(col, values);
    }

    public static Collection a (Collection col, Iterator iter) {
        return addAll(col, iter);
    }
}
