// Stand-in for the engine's spot scene model (the portals of a scene, kept beside its model).
package com.garrotia.whirled.spot.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.whirled.data.SceneModel;

import java.util.Arrays;

public class SpotSceneModel extends SimpleStreamableObject
{
    public Portal[] portals = new Portal[0];

    /** The id of the portal by which one enters the scene by default. */
    public int defaultEntranceId = -1;

    public void addPortal (Portal portal)
    {
        portals = (Portal[])Arrays.copyOf(portals, portals.length + 1);
        portals[portals.length - 1] = portal;
    }

    /** Returns the spot model kept beside the scene model, or null. */
    public static SpotSceneModel getSceneModel (SceneModel model)
    {
        return (SpotSceneModel)model.getAuxModel(SpotSceneModel.class);
    }
}
