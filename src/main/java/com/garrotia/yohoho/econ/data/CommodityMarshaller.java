package com.garrotia.yohoho.econ.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.econ.client.CommodityService;

public class CommodityMarshaller extends InvocationMarshaller
    implements CommodityService
{
    /** The method id used to dispatch {@link #forage} requests. */
    public static final int FORAGE = 1;

    // documentation inherited from interface CommodityService
    public void forage (Client arg1, AdminMarshaller$1 arg2)
    {
        // Wraps the caller's listener so the response can be routed back to it.
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, FORAGE, new Object[] {
            listener2
        });
    }

}
