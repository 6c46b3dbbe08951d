// Stand-in for the engine's scene update (a change to a scene model, one version at a time).
package com.garrotia.whirled.data;

import com.garrotia.io.SimpleStreamableObject;

public class SceneUpdate extends SimpleStreamableObject
{
    public int sceneId;
    public int sceneVersion;

    public void init (int sceneId, int sceneVersion)
    {
        this.sceneId = sceneId;
        this.sceneVersion = sceneVersion;
    }

    /** Applies this update to the model, which must be the version it was made for. */
    public void apply (SceneModel model)
    {
        if (model.sceneId != sceneId || model.version != sceneVersion) {
            throw new IllegalArgumentException("Update " + sceneId + "/" + sceneVersion +
                " does not fit " + model);
        }
        model.version++;
    }
}
