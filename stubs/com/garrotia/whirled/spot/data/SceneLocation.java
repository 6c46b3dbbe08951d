// Stand-in for the engine's scene location (where a body stands in a scene).
package com.garrotia.whirled.spot.data;

import com.garrotia.presents.dobj.DSet;

public class SceneLocation extends Location
    implements DSet.Entry
{
    /** The oid of the body at this location. */
    public int bodyOid;

    public SceneLocation ()
    {
    }

    public SceneLocation (Location loc, int bodyOid)
    {
        super(loc.x, loc.y, loc.orient);
        this.bodyOid = bodyOid;
    }

    public Comparable getKey ()
    {
        return new Integer(bodyOid);
    }

    public String toString ()
    {
        return bodyOid + "@" + super.toString();
    }
}
