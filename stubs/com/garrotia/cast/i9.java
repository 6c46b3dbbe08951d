// Stand-in for the engine's character descriptor (component ids and their colorizations).
package com.garrotia.cast;

import java.util.Arrays;

import com.garrotia.media.image.cu;

public class i9
{
    public i9 (int[] componentIds, cu[][] zations)
    {
        _componentIds = componentIds;
        _zations = zations;
    }

    /** Returns the ids of the components, bottom layer first. */
    public int[] a ()
    {
        return _componentIds;
    }

    /** Returns the colorizations of each component (parallel to the ids). */
    public cu[][] b ()
    {
        return _zations;
    }

    public String toString ()
    {
        return "[cids=" + Arrays.toString(_componentIds) + "]";
    }

    protected int[] _componentIds;
    protected cu[][] _zations;
}
