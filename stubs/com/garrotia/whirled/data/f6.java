// Stand-in for the engine's scene interface (a scene as the client shows it).
package com.garrotia.whirled.data;

public interface f6
{
    /** The scene's id. */
    int a ();

    /** Applies an update to the scene. */
    void a (SceneUpdate update);
}
