package com.garrotia.yohoho.bboard.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;

/**
 * Provides notice board services to the client.
 */
public interface BBoardService extends b3
{
    /**
     * Requests that the oid of the caller's notice board be given to the caller.
     */
    public void identifyBBoard (av caller, BoardOidListener listener);

    /**
     * Requests that the caller apply for the notice with the specified id.
     */
    public void apply (av caller, int noticeId);
}
