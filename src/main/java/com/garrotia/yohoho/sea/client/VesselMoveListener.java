package com.garrotia.yohoho.sea.client;

import com.garrotia.presents.client.dp;

/**
 * Receives notifications from the server about moving aboard a specific
 * vessel.
 */
public interface VesselMoveListener extends dp
{
    /**
     * We receive this invocation service notification when the server has
     * told us a vessel to which we intend to move is available and give us
     * its scene id.
     */
    public void moveToVessel (int vesselId, int sceneId);
}
