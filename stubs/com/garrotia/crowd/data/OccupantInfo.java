// Stand-in for the engine's occupant info (what a place knows of a body in it).
package com.garrotia.crowd.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

public class OccupantInfo extends SimpleStreamableObject
    implements DSet.Entry
{
    /** Descriptions of the status values. */
    public static final String[] X_STATUS = { "active", "idle", "disconnected" };

    /** The oid of the body. */
    public Integer bodyOid;

    /** The username of the body. */
    public String username;

    /** The status of the body. */
    public byte status;

    /** Fills this record in from the body it describes. */
    public void init (BodyObject body)
    {
        bodyOid = new Integer(body.getOid());
        username = body.username;
        status = body.status;
    }

    public int getBodyOid ()
    {
        return bodyOid.intValue();
    }

    public Comparable getKey ()
    {
        return bodyOid;
    }

    public String toString ()
    {
        return username + " (o:" + bodyOid + ")";
    }
}
