// Stand-in for the engine's scene repository (the client's store of scene models).
package com.garrotia.whirled.client.persist;

import com.garrotia.whirled.data.SceneModel;
import com.garrotia.whirled.util.NoSuchSceneException;

import java.io.IOException;

public interface SceneRepository
{
    SceneModel loadSceneModel (int sceneId) throws IOException, NoSuchSceneException;

    void storeSceneModel (SceneModel model) throws IOException;
}
