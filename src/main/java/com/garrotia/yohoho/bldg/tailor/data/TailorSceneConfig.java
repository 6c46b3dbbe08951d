package com.garrotia.yohoho.bldg.tailor.data;

import com.garrotia.yohoho.bldg.refine.data.RefinerySceneConfig;
import com.garrotia.yohoho.bldg.tailor.client.TailorSceneController;

/**
 * Contains configuration information for a tailor scene.
 */
public class TailorSceneConfig extends RefinerySceneConfig
{
    // documentation inherited
    public Class getControllerClass ()
    {
        return TailorSceneController.class;
    }
}
