// Stand-in for the engine's scened body interface (a body that is in a scene).
package com.garrotia.whirled.data;

public interface j6
{
    /** The id of the scene the body is in. */
    int getSceneId ();
}
