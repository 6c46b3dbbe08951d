package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.puzzle.tourney.client.TourneyService;

public class TourneyMarshaller extends InvocationMarshaller
    implements TourneyService
{
    /** The method id used to dispatch <code>join</code> requests. */
    public static final int JOIN = 1;

    // from interface TourneyService
    public void join (Client arg1, b3$1 arg2)
    {
        // The listener is wrapped so it can travel with the request. The reply reaches arg2
        // through this wrapper.
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = arg2;
        // The request carries only the wrapped listener. JOIN tells the receiving side which
        // method to dispatch to.
        sendRequest(arg1, JOIN, new Object[] { listener2 });
    }

    /** The method id used to dispatch <code>leave</code> requests. */
    public static final int LEAVE = 2;

    // from interface TourneyService
    public void leave (Client arg1, b3$1 arg2)
    {
        // Same shape as join, sent under the LEAVE id.
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, LEAVE, new Object[] { listener2 });
    }
}
