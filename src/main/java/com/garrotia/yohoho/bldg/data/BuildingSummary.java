package com.garrotia.yohoho.bldg.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Contains information on a building.
 */
public class BuildingSummary extends SimpleStreamableObject
    implements DSet.Entry
{
    /** Building id. */
    public int buildingId;

    /** Default scene for this building. */
    public int defaultSceneId;

    /** The name of the building (for display). */
    public String name;

    /** The type of building (for image display). */
    public String type;

    /** The tile coordinates of this building. */
    public short tx, ty;

    /** The building facade id. */
    public int fqFacadeId;

    // documentation inherited from interface DSet.Entry
    public Comparable getKey ()
    {
        // The building id is the key, so two summaries with the same id count as one entry in a
        // DSet. A new box is made each call, but keys compare by value.
        return new Integer(buildingId);
    }
}
