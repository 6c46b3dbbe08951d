// Stand-in for the engine's body object (the distributed object of a user in the world).
package com.garrotia.crowd.data;

import com.garrotia.presents.dobj.DObject;

public class BodyObject extends DObject
{
    /** This body's username. */
    public String username;

    /** This body's status, an index into {@link OccupantInfo#X_STATUS}. */
    public byte status;

    /** The oid of the place this body occupies, or -1. */
    public int location = -1;

    public String toString ()
    {
        return username + " (o:" + getOid() + ")";
    }
}
