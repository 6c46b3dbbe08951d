package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information about a vessel for presenting a list of vessels,
 * pursuer information, etc.
 */
public final class VesselRecon extends SimpleStreamableObject
    implements VesselCodes, Comparable
{
    /** The vessel's unique instance id. */
    public int vesselId;

    /** The type of vessel. @see VesselCodes#VESSEL_CLASSES */
    public byte type;

    /** The name of the vessel. */
    public String name;

    /** The class of vessel. */
    public String vesselClass;

    /** The vessel's owner. */
    public int ownerId;

    /** The vessel's crew. */
    public String crew;

    /** The vessel's flag. */
    public String flag;

    /** The vessel's notoriety. */
    public byte notoriety;

    /** The vessel's status flags. */
    public byte flags;

    /** The default scene id to which to route vessel requests. */
    public int defaultSceneId;

    @Override // documentation inherited
    public boolean equals (Object other)
    {
        // Equality depends only on vesselId, so two recons with different names but the same id
        // are equal.
        return (other instanceof VesselRecon) &&
            (vesselId == ((VesselRecon)other).vesselId);
    }

    // documentation inherited
    public int compareTo (Object o)
    {
        // Passing anything other than a VesselRecon throws ClassCastException. Ordering is by
        // vesselId alone.
        VesselRecon other = (VesselRecon)o;
        return vesselId - other.vesselId;
    }

    @Override // documentation inherited
    public int hashCode ()
    {
        // Hashing depends only on vesselId, matching equals.
        return vesselId;
    }
}
