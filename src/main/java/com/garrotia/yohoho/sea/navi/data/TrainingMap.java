package com.garrotia.yohoho.sea.navi.data;

/**
 * Used for our training maps.
 */
public class TrainingMap extends Map
{
    // documentation inherited
    public String getName()
    {
        return getName("m.training_map_name");
    }

    /**
     * Map short names are the same as full names for training maps.
     */
    public String getShortName ()
    {
        // Delegates to getName, so the short name uses the training key as well.
        return getName();
    }
}
