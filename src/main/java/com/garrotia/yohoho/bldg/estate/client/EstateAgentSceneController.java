/*
 * Adds nothing of its own; all behavior comes from RefinerySceneController.
 */
package com.garrotia.yohoho.bldg.estate.client;

import com.garrotia.yohoho.bldg.refine.client.RefinerySceneController;

public class EstateAgentSceneController extends RefinerySceneController
{
}
