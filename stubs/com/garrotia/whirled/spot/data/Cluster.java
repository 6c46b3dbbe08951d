// Stand-in for the engine's spot cluster (a group of bodies standing together, in tile bounds).
package com.garrotia.whirled.spot.data;

import com.garrotia.presents.dobj.DSet;

import java.awt.Rectangle;

public class Cluster extends Rectangle
    implements DSet.Entry
{
    /** The oid of the cluster's chat object. */
    public int clusterOid;

    public Comparable getKey ()
    {
        return new Integer(clusterOid);
    }
}
