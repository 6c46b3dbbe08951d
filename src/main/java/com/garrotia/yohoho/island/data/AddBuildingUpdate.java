package com.garrotia.yohoho.island.data;

import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.data.SceneUpdate;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SpotSceneModel;
import com.garrotia.yohoho.data.YoMisoSceneModel;

/**
 * Updates an island scene by placing a newly-created building in it.
 */
public class AddBuildingUpdate extends SceneUpdate
{
    /** Information on the new building. */
    public ObjectInfo info;

    /** The plot into which the building was placed. */
    public LandPlot footprint;

    /** Where the player enters the building. */
    public Portal entry;

    /** Objects destroyed by the building. */
    public ObjectInfo[] casualties;

    /** Cobble set ID. */
    public int cobbleSetId;

    /** Number of cobble stones added. */
    public int cobbleSetSize;

    /**
     * Default constructor.
     */
    public AddBuildingUpdate ()
    {
    }

    /**
     * Initialize the set building update object.
     */
    public void init (int targetSceneId, int targetSceneVersion,
                      ObjectInfo info, LandPlot footprint, Portal entry,
                      ObjectInfo[] casualties, int cobbleSetId,
                      int cobbleSetSize)
    {
        // The scene id and version go through the superclass init; the remaining fields are this
        // update's payload.
        init(targetSceneId, targetSceneVersion);
        this.info = info;
        this.footprint = footprint;
        this.entry = entry;
        this.casualties = casualties;
        this.cobbleSetId = cobbleSetId;
        this.cobbleSetSize = cobbleSetSize;
    }

    /**
     * Add the building to the scene.
     */
    public void apply (SceneModel model)
    {
        // The superclass apply runs first. Casualties are removed before the building is added, so
        // objects on the building's spot are gone before it goes in. casualties must not be null;
        // an empty array removes nothing.
        super.apply(model);

        // remove objects that were destroyed
        YoMisoSceneModel mmodel = YoMisoSceneModel.getSceneModel(model);
        for (int i = 0; i < casualties.length; i++) {
            mmodel.removeObject(casualties[i]);
        }

        // add the building itself
        mmodel.addObject(info);

        // add the portal
        SpotSceneModel smodel = SpotSceneModel.getSceneModel(model);
        // footprint, cobbleSetId and cobbleSetSize travel with the update but are not applied to
        // the model here.
        smodel.addPortal(entry);
    }
}
