package com.garrotia.yohoho.bldg.inn.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.bldg.inn.client.InnService;

public class InnMarshaller extends InvocationMarshaller
    implements InnService
{
    /** The method id used to dispatch request to the server. */
    public static final int FLIP_LIGHTS = 1;

    /** Sends a flip lights request to the server. */
    public void flipLights (Client arg1)
    {
        // FLIP_LIGHTS picks the server method, and the request carries no arguments beyond the
        // client.
        sendRequest(arg1, FLIP_LIGHTS, new Object[] {
            });
    }
}
