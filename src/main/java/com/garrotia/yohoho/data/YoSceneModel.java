package com.garrotia.yohoho.data;

import com.samskivert.util.ArrayUtil;
import com.samskivert.util.q;
import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.spot.data.SpotSceneModel;
import com.garrotia.yohoho.island.data.LandPlot;

/**
 * Primarily this class is needed to keep track of plots that are mapped
 * in this scene.
 */
public class YoSceneModel extends SceneModel
{
    /** Identifies the occupant configuration for a world island level. */
    public static final String WORLD = "world";

    /** Identifies the occupant configuration for an outdoor area. */
    public static final String OUTDOOR = "outdoor";

    /** Identifies the occupant configuration for an indoor area. */
    public static final String INDOOR = "indoor";

    /** Identifies the occupant configuration for a port area. */
    public static final String PORT = "port";

    /** Identifies the occupant configuration for a ship interior of some
     * kind. */
    public static final String VESSEL = "vessel";

    /** Identifies the occupant configuration for the bucket scene. */
    public static final String BUCKET = "bucket";

    /** The type of this scene, see constants above. */
    public String type;

    /** The zone id associated with this scene. */
    public int zoneId;

    /** Contains all the plots that are placed in this scene model. */
    public transient LandPlot[] plots = new LandPlot[0];

    /**
     * Adds the supplied plot to this scene.
     *
     * @param plot the plot reference to be added.
     *
     * @exception IllegalArgumentException thrown if the supplied plot
     * already resides in this scene.
     */
    public void addPlot (LandPlot plot)
    {
        // Checked before the array changes, so a duplicate leaves plots untouched and only the
        // exception results.
        if (containsPlot(plot)) {
            throw new IllegalArgumentException(
                "Refusing to add already deeded plot to " + name + " (" +
                sceneId + "): " + plot);
        }
        // plots is reassigned to the result rather than changed in place, so callers holding the
        // old array do not see the new plot.
        plots = (LandPlot[])ArrayUtil.append(plots, plot);
    }

    /**
     * Removes the specified plot reference from this scene.
     *
     * @return the plot that was removed from our scene, or null if no
     * matching plot was found.
     */
    public LandPlot removePlot (LandPlot plot)
    {
        return (LandPlot)q.i(plots, plot);
    }

    /**
     * Returns true if the specified plot is deeded in this scene.
     */
    public boolean containsPlot (LandPlot plot)
    {
        return q.e(plots, plot);
    }

    /**
     * Creates a blank scene model.
     */
    public static YoSceneModel blankYoSceneModel ()
    {
        // Construction and population are split so subclasses can populate their own model
        // instance with the same steps.
        YoSceneModel model = new YoSceneModel();
        populateBlankYoSceneModel(model);
        return model;
    }

    /**
     * Populate the supplied blank scene model.
     */
    protected static void populateBlankYoSceneModel (YoSceneModel model)
    {
        // Fills the base SceneModel fields before this class's extensions are attached.
        populateBlankSceneModel(model);

        // add the spot and miso scene extensions
        model.addAuxModel(new SpotSceneModel());
        // Every blank model gets both a spot and a miso extension, added in this order.
        model.addAuxModel(new YoMisoSceneModel());
    }
}
