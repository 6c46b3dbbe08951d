package com.garrotia.yohoho.bldg.palace.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneConfig;
import com.garrotia.yohoho.bldg.palace.client.PalaceSceneController;

/**
 * The palace scene config is in charge of enabling our Palace building
 * controller and instantiating the same on the client.
 *
 */
public class PalaceSceneConfig extends BuildingSceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        // Clients build a PalaceSceneController for palace scenes.
        return PalaceSceneController.class;
    }

    // documentation inherited
    public String getManagerClassName ()
    {
        // Named as a string, so this class holds no compile-time reference to the server manager.
        return "com.garrotia.yohoho.bldg.palace.server.PalaceSceneManager";
    }
}
