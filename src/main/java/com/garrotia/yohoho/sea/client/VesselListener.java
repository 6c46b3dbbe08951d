package com.garrotia.yohoho.sea.client;

/**
 * A simple interface for entities that wish to be informed when ships
 * management makes major updates.
 */
public interface VesselListener
{
    /**
     * Called when the specified vessel has received a major update that
     * the viewer might be interested to know about.
     */
    public void onVesselUpdated (VesselController vessel, long when);
}
