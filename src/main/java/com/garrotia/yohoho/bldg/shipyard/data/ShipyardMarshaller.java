package com.garrotia.yohoho.bldg.shipyard.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.bldg.shipyard.client.ShipyardListener;

/**
 * Marshals the shipyard's requests (see {@link ShipyardListener}, its service interface).
 */
public class ShipyardMarshaller extends InvocationMarshaller
    implements ShipyardListener
{
    /** The method id used to dispatch {@link #buyMap} requests. */
    public static final int BUY_MAP = 1;

    /** Buys the map of the named island. */
    public void buyMap (av client, String island, b3$1 listener)
    {
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = listener;
        sendRequest(client, BUY_MAP, new Object[] { island, listener2 });
    }
}
