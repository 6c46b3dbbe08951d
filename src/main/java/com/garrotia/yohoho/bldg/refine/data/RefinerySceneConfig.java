/*
 * Ties refinery scenes to their client controller class and names their server manager class.
 */
package com.garrotia.yohoho.bldg.refine.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneConfig;
import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;

/**
 * Extends {@link BuildingSceneConfig} for refinery scenes.
 */
public class RefinerySceneConfig extends BuildingSceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        return RefinerySceneController.class;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        // The manager is named by a string, not a class literal, so this class holds no
        // compile-time reference to it; the string must match that class's full name exactly.
        return "com.garrotia.yohoho.bldg.refine.server." +
            "RefinerySceneManager";
    }
}
