package com.garrotia.yohoho.client;

import com.garrotia.whirled.data.SceneUpdate;

/**
 * A place view that shows a scene of the world and redraws itself as the scene is updated.
 */
public interface WorldView
{
    /**
     * Applies an update made to the scene being shown.
     */
    public void update (SceneUpdate update);
}
