package com.garrotia.yohoho.client;

import com.garrotia.whirled.data.SceneUpdate;

public class WorldSceneController extends YoSceneController
{
    protected void sceneUpdated (SceneUpdate update)
    {
        // Base handling runs before the view sees the update.
        super.sceneUpdated(update);

        // pass scene updates along to the world view; this only works when our view is a
        // world view
        ((WorldView)_view).update(update);
    }
}
