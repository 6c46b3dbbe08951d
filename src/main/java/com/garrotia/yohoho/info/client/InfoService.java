package com.garrotia.yohoho.info.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.InvocationService.ResultListener;

/**
 * This is used to interact with the player info service.
 */
public interface InfoService extends InvocationService
{
    /**
     * Client-side request for the list of players online.
     *
     * Results for this service should be a WhoInfo object (see
     * com.garrotia.yohoho.info.data.InfoDataService).
     */
    public void getWho (Client client, ResultListener listener);

    /**
     * Client-side request for player info.
     *
     * Results for this service should be a PlayerInfo object (see
     * com.garrotia.yohoho.info.data.InfoDataService).
     */
    public void getPlayerInfo (Client client, String username, ResultListener listener);
}
