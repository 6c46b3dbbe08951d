package com.garrotia.yohoho.client;

import javax.swing.JComponent;

/**
 * A {@link PlaceViewListener} is notified when the current place view
 * of the client changes.
 */
public interface PlaceViewListener
{
    /**
     * Called when the place view for the client has changed.
     */
    public void setPlaceView (JComponent view);

    /**
     * Called when a bird's eye view has been set for a particular scene.
     * Possibly null.
     */
    public void setBirdsEyeView (JComponent birdView);
}
