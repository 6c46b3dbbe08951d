// Stand-in for the engine's list of object ids.
package com.garrotia.presents.dobj;

import com.garrotia.io.Streamable;

public class OidList implements Streamable
{
    public int size () { return _size; }

    public int get (int index) { return _oids[index]; }

    protected int[] _oids = new int[4];
    protected int _size;
}
