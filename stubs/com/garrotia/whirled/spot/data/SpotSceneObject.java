// Stand-in for the engine's spot scene object (a scene's place object with locations and clusters).
package com.garrotia.whirled.spot.data;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.dobj.DSet;

public class SpotSceneObject extends PlaceObject
{
    public static final String OCCUPANT_LOCS = "occupantLocs";
    public static final String CLUSTERS = "clusters";

    /** A {@link SceneLocation} for every body in the scene. */
    public DSet occupantLocs = new DSet();

    /** The {@link Cluster}s in the scene. */
    public DSet clusters = new DSet();

    public void addToOccupantLocs (SceneLocation loc)
    {
        requestEntryAdd(OCCUPANT_LOCS, loc);
    }

    public void updateOccupantLocs (SceneLocation loc)
    {
        requestEntryUpdate(OCCUPANT_LOCS, loc);
    }

    public void removeFromOccupantLocs (Comparable bodyOid)
    {
        requestEntryRemove(OCCUPANT_LOCS, bodyOid);
    }

    public void addToClusters (Cluster cluster)
    {
        requestEntryAdd(CLUSTERS, cluster);
    }

    public void updateClusters (Cluster cluster)
    {
        requestEntryUpdate(CLUSTERS, cluster);
    }
}
