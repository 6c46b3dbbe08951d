// Stand-in for the engine's spot scene controller (the controller base of every scene).
package com.garrotia.whirled.spot.client;

import com.garrotia.crowd.client.PlaceController;
import com.garrotia.whirled.data.SceneUpdate;
import com.garrotia.whirled.util.ap;

public class SpotSceneController extends PlaceController
{
    /** Applies an update of our scene to the scene the scene director shows. */
    protected void sceneUpdated (SceneUpdate update)
    {
        ((ap)_ctx).getSceneDirector().a().a(update);
    }
}
