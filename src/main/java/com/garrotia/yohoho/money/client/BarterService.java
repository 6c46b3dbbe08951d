package com.garrotia.yohoho.money.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;

/**
 * Provides the bartering services.
 */
public interface BarterService extends b3
{
    /**
     * Requests that we issue a barter to the named user.
     */
    public void issueBarter (
        av client, String who,
        BarterService$1 listener);

    /**
     * Requests that the specified barter be shot down.
     */
    public void abortBarter (
        av client, int barterOid);
}
