// Stand-in for the source of iterators that the chained iterator walks through.
package com.samskivert.util;

import java.util.Iterator;

public interface aem$1
{
    /** The next iterator, or null when there are no more. */
    Iterator a ();
}
