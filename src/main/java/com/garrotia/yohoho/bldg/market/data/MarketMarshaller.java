package com.garrotia.yohoho.bldg.market.data;

import com.garrotia.presents.client.InvocationService.ConfirmListener;
import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.bldg.market.client.HarvestService;

/**
 * Marshals the harvest service requests of a market to the server.
 */
public class MarketMarshaller extends InvocationMarshaller
    implements HarvestService
{
    public void getHarvestData (av caller, ResultListener listener)
    {
        // The listener is wrapped in a marshaller that travels as the only argument;
        // GET_HARVEST_DATA selects the method.
        ResultMarshaller marshaller = new ResultMarshaller();
        marshaller.listener = listener;
        sendRequest(caller, GET_HARVEST_DATA, new Object[] {
            marshaller
        });
    }

    public void updateHarvestData (
        av caller, HarvestData[] data, ConfirmListener listener)
    {
        ConfirmMarshaller marshaller = new ConfirmMarshaller();
        marshaller.listener = listener;
        // The data precedes the wrapped listener, matching the parameter order of
        // updateHarvestData.
        sendRequest(caller, UPDATE_HARVEST_DATA, new Object[] {
            data, marshaller
        });
    }

    /** The method id used to dispatch {@link #getHarvestData}
     * requests. */
    public static final int GET_HARVEST_DATA = 1;

    /** The method id used to dispatch {@link #updateHarvestData}
     * requests. */
    public static final int UPDATE_HARVEST_DATA = 2;
}
