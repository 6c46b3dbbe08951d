package com.garrotia.yohoho.crew.client;

/**
 * Implemented by objects that wish to be informed when the user's crew
 * status changes.
 */
public interface CrewStatusListener
{
    /**
     * Called when a user's crew status changes.
     */
    public void crewStatusUpdated ();
}
