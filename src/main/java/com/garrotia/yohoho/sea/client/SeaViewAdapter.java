package com.garrotia.yohoho.sea.client;

/**
 * A convenience base for a sea view listener.
 */
public class SeaViewAdapter implements SeaViewListener
{
    // documentation inherited
    public void onVesselEntered (SailingVessel vessel)
    {
    }

    // documentation inherited
    public void onViewCleared ()
    {
    }

    // documentation inherited
    public void onVesselAdded (SailingVessel vessel)
    {
    }

    // documentation inherited
    public void onVesselRemoved (SailingVessel vessel)
    {
    }
}
