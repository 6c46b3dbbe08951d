package com.garrotia.yohoho.client;

import com.garrotia.whirled.spot.data.Location;
import com.garrotia.yohoho.data.YoScene;

/**
 * Keeps the island map in step with where the user is.
 */
public class MapDirector
{
    /**
     * Implemented by a map that shows where the user is.
     */
    public static interface Observer
    {
        /**
         * Called when the user moves to the given location of a scene; the map moves its
         * marker there over the given number of milliseconds.
         */
        public void moveTo (YoScene model, Location loc, long duration);
    }
}
