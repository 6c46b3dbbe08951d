package com.garrotia.yohoho.bldg.shipyard.data;

import com.garrotia.yohoho.bldg.refine.data.RefinerySceneConfig;
import com.garrotia.yohoho.bldg.shipyard.client.ShipyardSceneController;

/**
 * Contains configuration information for a shipyard scene.
 */
public class ShipyardSceneConfig extends RefinerySceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        return ShipyardSceneController.class;
    }
}
