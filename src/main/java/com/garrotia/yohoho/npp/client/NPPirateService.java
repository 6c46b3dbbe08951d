package com.garrotia.yohoho.npp.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.npp.data.NPPActions;

/**
 * Defines the services available to non-player pirates.
 */
public interface NPPirateService extends b3, NPPActions
{
    /**
     * Requests to perform an action on the specified npp.
     */
    public void issueCommand (
        av client, int npp, int action, NPPInfoListener listener);

    /**
     * Issues a challenge to the specified nppirate.
     */
    public void issueChallenge (
        av client, int npp, PuzzleConfig config, Wager wager);
}
