package com.garrotia.yohoho.sea.client;

/**
 * Notified when somebody selects (clicks on) a vessel in the ocean view.
 */
public interface VesselSelectionListener
{
    /**
     * Called when the given vessel has been selected.
     */
    public void vesselSelected (VesselController vessel);
}
