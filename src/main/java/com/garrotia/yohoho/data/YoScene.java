package com.garrotia.yohoho.data;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.miso.util.ia;
import com.garrotia.whirled.data.SceneUpdate;
import com.garrotia.whirled.data.f6;
import com.garrotia.whirled.data.h8;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SpotSceneModel;
import com.garrotia.whirled.spot.data.h7;
import com.garrotia.whirled.spot.data.h9;
import com.garrotia.yohoho.island.data.LandPlot;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A scene that provides Yohoho specific information.
 */
public class YoScene extends h8
    implements f6, h7, Cloneable
{
    /**
     * Constructs a new Yohoho scene instance.
     */
    public YoScene (YoSceneModel model, PlaceConfig config)
    {
        super(model, config);

        // sceneModel must be assigned before spotModel is built from it and before the refresh
        // reads it.
        sceneModel = model;
        spotModel = new h9(SpotSceneModel.getSceneModel(sceneModel));

        // load up our interesting objects
        refreshInterestingObjects();
    }

    /**
     * Updates the interesting objects in the scene.
     */
    protected void refreshInterestingObjects ()
    {
        // clear the old bits
        interestingObjects.clear();

        // now add the new
        YoMisoSceneModel mmodel = YoMisoSceneModel.getSceneModel(sceneModel);
        // A scene without a YoMisoSceneModel keeps an empty list.
        if (mmodel != null) {
            mmodel.getInterestingObjects(interestingObjects);
        }
    }

    // documentation inherited
    public void a (SceneUpdate update)
    {
        // The base update is applied first, so the spot model and the interesting objects are
        // rebuilt from the updated model.
        super.a(update);

        // update our spot model
        spotModel.d();

        // refresh our interesting objects
        refreshInterestingObjects();
    }

    /**
     * Return this scene's type.
     */
    public String getType ()
    {
        return sceneModel.type;
    }

    /**
     * Returns this scene's zone id.
     */
    public int getZoneId ()
    {
        return sceneModel.zoneId;
    }

    /**
     * Shift a plot from absolute board position coordinates to relative:
     * relative to the default portal position.
     */
    public void shiftPlotToPortal (LandPlot plot)
    {
        Portal port = g();
        // This scene must have a default portal; its coordinates pass through ia.b before being
        // subtracted.
        plot.x -= ia.b(port.x);
        plot.y -= ia.b(port.y);
    }

    /**
     * Returns true if the plot does not intersect any of this scene's plots.
     */
    public boolean isPlotFree (LandPlot plot)
    {
        // A null plots array counts as no plots, so every plot is free.
        int pcount = (sceneModel.plots == null) ? 0 : sceneModel.plots.length;
        for (int ii = 0; ii < pcount; ii++) {
            if (plot.intersects(sceneModel.plots[ii])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates a copy of this scene with a cloned scene model.
     */
    public Object clone ()
        throws CloneNotSupportedException
    {
        // A new YoScene is built instead of calling super.clone, so the constructor rebuilds the
        // spot model and the interesting objects from the copied model. b is passed as it stands
        // and is not cloned.
        return new YoScene((YoSceneModel) sceneModel.clone(), b);
    }

    /**
     * Returns the portal with the specified id.
     */
    public Portal a (int portalId)
    {
        return spotModel.a(portalId);
    }

    /**
     * Returns the number of portals in this scene.
     */
    public int e ()
    {
        return spotModel.b();
    }

    /**
     * Returns an iterator over this scene's portals.
     */
    public Iterator f ()
    {
        return spotModel.f();
    }

    /**
     * Returns this scene's default portal.
     */
    public Portal g ()
    {
        return spotModel.c();
    }

    /** Our scene model. */
    protected YoSceneModel sceneModel;

    /** Our spot model. */
    protected h9 spotModel;

    /** Interesting objects. */
    protected ArrayList interestingObjects = new ArrayList();
}
