// Stand-in for the engine's missing-scene exception.
package com.garrotia.whirled.util;

public class NoSuchSceneException extends Exception
{
    public NoSuchSceneException (int sceneId)
    {
        super("No such scene " + sceneId);
        this.sceneId = sceneId;
    }

    public int sceneId;
}
