package com.garrotia.yohoho.bldg.market.client;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.InvocationService.ConfirmListener;
import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.bldg.market.data.HarvestData;

/**
 * Defines the client side of the market harvest services.
 */
public interface HarvestService extends InvocationService
{
    /**
     * Fetches and returns all harvest data. The supplied observer will be
     * notified with an {@link HarvestData}[] instance on success, or
     * with a string reason code on failure.
     */
    public void getHarvestData (
        av caller, ResultListener listener);

    /**
     * Updates the harvest data to match the supplied set. The supplied
     * observer will be notified on success or failure.
     */
    public void updateHarvestData (
        av caller, HarvestData[] data, ConfirmListener listener);
}
