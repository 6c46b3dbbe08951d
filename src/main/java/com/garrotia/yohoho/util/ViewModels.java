package com.garrotia.yohoho.util;

import com.garrotia.miso.util.avf;

/**
 * Creates the view metrics of the iso views.
 */
public class ViewModels
{
    /**
     * Returns new metrics for an iso view, with the scene tile size.
     */
    public static avf create ()
    {
        return new avf(SceneUtil.TILE_WIDTH, SceneUtil.TILE_HEIGHT);
    }
}
