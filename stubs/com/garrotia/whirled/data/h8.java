// Stand-in for the engine's scene implementation base (a scene made of a model and a config).
package com.garrotia.whirled.data;

import com.garrotia.crowd.data.PlaceConfig;

public class h8
    implements f6
{
    public h8 (SceneModel model, PlaceConfig config)
    {
        a = model;
        b = config;
    }

    public int a ()
    {
        return a.sceneId;
    }

    public int getSceneId () { return a(); }

    /** Returns the scene's name. */
    public String getName ()
    {
        return a.name;
    }

    /** Returns the model the scene is made of. */
    public SceneModel getSceneModel ()
    {
        return a;
    }

    public void a (SceneUpdate update)
    {
        update.apply(a);
    }

    protected SceneModel a;
    protected PlaceConfig b;
}
