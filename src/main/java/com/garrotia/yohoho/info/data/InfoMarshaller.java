package com.garrotia.yohoho.info.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.info.client.InfoService;

/**
 * Marshalls {@link InfoService} requests.
 */
public class InfoMarshaller extends InvocationMarshaller
    implements InfoService
{
    /** The method id used to dispatch {@link #getWho} requests. */
    public static final int GET_WHO = 1;

    // documentation inherited from interface
    public void getWho (
        Client arg1, ResultListener arg2)
    {
        // The caller's listener is wrapped, and only the wrapper is sent with the request so the
        // reply can reach the listener.
        ResultMarshaller listener2 = new ResultMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, GET_WHO, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #getPlayerInfo} requests. */
    public static final int GET_PLAYER_INFO = 2;

    // documentation inherited from interface
    public void getPlayerInfo (
        Client arg1, String arg2, ResultListener arg3)
    {
        // The array order is the argument order for GET_PLAYER_INFO: the string first, then the
        // wrapped listener.
        ResultMarshaller listener3 = new ResultMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_PLAYER_INFO, new Object[] {
            arg2, listener3
        });
    }
}
