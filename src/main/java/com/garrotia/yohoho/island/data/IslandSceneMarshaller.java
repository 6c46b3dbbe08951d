package com.garrotia.yohoho.island.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.island.client.IslandRequestService;

/**
 * Provides the implementation of the {@link IslandRequestService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response
 * listener interfaces that marshall a response arguments and deliver
 * them back to the requesting client.
 */
public class IslandSceneMarshaller extends InvocationMarshaller
    implements IslandRequestService
{
    /** The method id used to dispatch {@link #getPlots} requests. */
    public static final int GET_PLOTS = 1;

    // from interface IslandRequestService
    public void getPlots (av arg1, b3$2 arg2)
    {
        InvocationMarshaller.ResultMarshaller listener1 =
            new InvocationMarshaller.ResultMarshaller();
        listener1.listener = arg2;
        // getPlots sends only a result listener; the result's type is not fixed here.
        sendRequest(arg1, GET_PLOTS, new Object[] { listener1 }
               );
    }

    /** The method id used to dispatch {@link #createDeed} requests. */
    public static final int CREATE_DEED = 2;

    // from interface IslandRequestService
    public void createDeed (av arg1, String arg2, String arg3, int arg4, int arg5, int arg6, b3$1 arg7)
    {
        InvocationMarshaller.ConfirmMarshaller listener7 =
            new InvocationMarshaller.ConfirmMarshaller();
        listener7.listener = arg7;
        // The arguments go as two strings, three boxed ints, then the confirm listener, and must
        // be read in that order. The method ids 1 and 2 must stay distinct.
        sendRequest(arg1, CREATE_DEED, new Object[] { arg2, arg3, new Integer(arg4), new Integer(arg5), new Integer(arg6), listener7 }
               );
    }
}
