package com.garrotia.yohoho.island.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Contains the summary information for an island: information about the
 * island that we track even if we don't have a subscription to its {@link
 * IslandObject}.
 */
public class IslandSummary extends SimpleStreamableObject
    implements DSet.Entry
{
    /** An identifier for this island. */
    public int islandId;

    /** The name of this island. */
    public String name;

    /** This island's latitude and longitude. */
    public byte latitude, longitude;

    /** The scene id of the default scene associated with this island. */
    public int defaultSceneId;

    /** This island's appearance info. */
    public short[] xpoints, ypoints;

    /** The current version of this island's dynamic tile bundle. */
    public int version;

    /**
     * Return the key to use when placing this entry in a {@link DSet}.
     */
    public Comparable getKey ()
    {
        // Entries are keyed by name, not islandId, so two summaries with the same name collide in
        // a DSet. IslandDirector keys its own table by islandId instead.
        return name;
    }
}
