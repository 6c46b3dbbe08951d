/*
 * Keeps the refinery scene configuration but names the estate agent controller to run the scene on
 * the client.
 */
package com.garrotia.yohoho.bldg.estate.data;

import com.garrotia.yohoho.bldg.estate.client.EstateAgentSceneController;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneConfig;

public class EstateAgentSceneConfig extends RefinerySceneConfig
{
    @Override
    public Class getControllerClass ()
    {
        return EstateAgentSceneController.class;
    }
}
