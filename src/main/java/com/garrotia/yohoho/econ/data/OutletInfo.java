package com.garrotia.yohoho.econ.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Describes one outlet. Within a DSet, entries are keyed and compared by outletId.
 */
public class OutletInfo extends SimpleStreamableObject
    implements DSet.Entry
{
    /** The id of the outlet described here. */
    public int outletId;

    /** Our name. */
    public String name;

    @Override // documentation inherited
    public Comparable getKey ()
    {
        // The boxed key is created on first use and cached. If outletId changes after that, the
        // key does not follow it.
        if (_key == null) {
            _key = new Integer(outletId);
        }
        return _key;
    }

    @Override // documentation inherited
    public boolean equals (Object other)
    {
        if (other instanceof OutletInfo) {
            // Two infos are equal when their outlet ids match; the name is ignored.
            return ((OutletInfo)other).getKey().compareTo(getKey()) == 0;
        } else {
            return super.equals(other);
        }
    }

    @Override // documentation inherited
    public int hashCode ()
    {
        // Matches equals, which compares only outletId.
        return outletId;
    }

    /** Our key, created lazily and reused. */
    protected transient Integer _key;
}
