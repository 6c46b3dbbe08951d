package com.garrotia.yohoho.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.client.YohohoClientObserver;

/**
 * Provides the implementation of the {@link YohohoClientObserver} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server.
 */
public class MonitorMarshaller extends InvocationMarshaller
    implements YohohoClientObserver
{
    /** The method id used to dispatch {@link #actionPerformed}
     * requests. */
    public static final int ACTION_PERFORMED = 1;

    // from interface YohohoClientObserver
    public void actionPerformed (Client arg1, int arg2)
    {
        // The int is boxed because request arguments travel as Objects. ACTION_PERFORMED must
        // match the server's dispatch id.
        sendRequest(arg1, ACTION_PERFORMED, new Object[] {
            new Integer(arg2)
        });
    }
}
