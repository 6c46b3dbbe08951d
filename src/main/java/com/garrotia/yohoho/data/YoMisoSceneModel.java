package com.garrotia.yohoho.data;

import com.garrotia.miso.data.MisoSceneModel;
import com.garrotia.miso.data.ObjectInfo;
import com.garrotia.miso.util.et;
import com.garrotia.whirled.data.SceneModel;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The iso part of a Yohoho scene model: the ground tile and the objects placed in the scene.
 */
public class YoMisoSceneModel extends MisoSceneModel
{
    /** The fully qualified id of the tile that covers the ground, 0 for none. */
    public int baseTileId;

    /** The objects placed in the scene. */
    public ArrayList objects = new ArrayList();

    /**
     * Returns the iso model attached to the supplied scene model, or null if it has none.
     */
    public static YoMisoSceneModel getSceneModel (SceneModel model)
    {
        return (YoMisoSceneModel)model.getAuxModel(YoMisoSceneModel.class);
    }

    /**
     * Adds an object to the scene.
     */
    public void addObject (ObjectInfo info)
    {
        objects.add(info);
    }

    /**
     * Removes an object from the scene.
     */
    public void removeObject (ObjectInfo info)
    {
        objects.remove(info);
    }

    /**
     * Adds to the list the objects a player can act on (those with an action).
     */
    public void getInterestingObjects (List list)
    {
        for (int ii = 0; ii < objects.size(); ii++) {
            ObjectInfo info = (ObjectInfo)objects.get(ii);
            if (info.action != null) {
                list.add(info);
            }
        }
    }

    // documentation inherited
    public int getBaseTileId (int x, int y)
    {
        return baseTileId;
    }

    // documentation inherited
    public void getObjects (Rectangle region, et collector)
    {
        for (int ii = 0; ii < objects.size(); ii++) {
            ObjectInfo info = (ObjectInfo)objects.get(ii);
            if (region.contains(info.x, info.y)) {
                collector.a(info);
            }
        }
    }
}
