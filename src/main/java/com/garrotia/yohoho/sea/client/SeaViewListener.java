package com.garrotia.yohoho.sea.client;

/**
 * When our view is showing, it registers with the sea director as a sea
 * view listener to be informed when vessels enter and leave our view.
 */
public interface SeaViewListener
{
    /**
     * Called when the local player's vessel enters the view.
     *
     * @param vessel the {@link SailingVessel} that has entered the view.
     */
    public void onVesselEntered (SailingVessel vessel);

    /**
     * Called when the view is cleared of its vessels.
     */
    public void onViewCleared ();

    /**
     * Called when a vessel has entered our view.
     *
     * @param vessel the {@link SailingVessel} that has entered the view.
     */
    public void onVesselAdded (SailingVessel vessel);

    /**
     * Called when a vessel has left our view.
     *
     * @param vessel the {@link SailingVessel} that has left the view.
     */
    public void onVesselRemoved (SailingVessel vessel);
}
