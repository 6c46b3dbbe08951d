package com.garrotia.yohoho.sea.client;

/**
 * Used to report success or failure when fetching the current list of
 * islands from the server.
 */
public interface BearingsListener
{
    /**
     * Called when the current list of islands is available.
     */
    void bearingsReady ();

    /**
     * Called when the bearings could not be fetched.
     */
    void getBearingsFailed (String cause);
}
