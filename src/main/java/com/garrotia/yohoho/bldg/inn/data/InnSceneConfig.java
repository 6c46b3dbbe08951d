/*
 * Ties inn scenes to their client controller and names the server-side manager only by a class
 * name string.
 */
package com.garrotia.yohoho.bldg.inn.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneConfig;
import com.garrotia.yohoho.bldg.inn.client.InnSceneController;

/**
 * Configures an inn scene.
 */
public class InnSceneConfig extends BuildingSceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        return InnSceneController.class;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        return "com.garrotia.yohoho.bldg.inn.server.InnSceneManager";
    }
}
