// Stand-in for the engine's list of object ids.
package com.garrotia.presents.dobj;

import com.garrotia.io.Streamable;

public class OidList implements Streamable
{
    public int size () { return _size; }

    public int get (int index) { return _oids[index]; }

    /** Adds the oid if not already listed; returns false if it was. */
    public boolean add (int oid)
    {
        if (contains(oid)) {
            return false;
        }
        if (_size == _oids.length) {
            _oids = java.util.Arrays.copyOf(_oids, _size * 2);
        }
        _oids[_size++] = oid;
        return true;
    }

    /** Removes the oid; returns false if it was not listed. */
    public boolean remove (int oid)
    {
        for (int ii = 0; ii < _size; ii++) {
            if (_oids[ii] == oid) {
                System.arraycopy(_oids, ii + 1, _oids, ii, --_size - ii);
                return true;
            }
        }
        return false;
    }

    public boolean contains (int oid)
    {
        for (int ii = 0; ii < _size; ii++) {
            if (_oids[ii] == oid) {
                return true;
            }
        }
        return false;
    }

    protected int[] _oids = new int[4];
    protected int _size;
}
