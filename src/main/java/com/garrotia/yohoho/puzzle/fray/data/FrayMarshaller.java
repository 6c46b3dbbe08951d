package com.garrotia.yohoho.puzzle.fray.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.puzzle.fray.client.FrayService;

/**
 * Provides the implementation of the <code>FrayService</code> interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server.
 */
public class FrayMarshaller extends InvocationMarshaller
    implements FrayService
{
    /** The method id used to dispatch <code>join</code>
     * requests. */
    public static final int JOIN = 1;

    // from interface FrayService
    public void join (
        Client arg1, int arg2, b3$1 arg3)
    {
        // Wrap the caller's listener so the server's confirmation or failure is routed back to it.
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        // The JOIN id and the argument order (the boxed int, then the listener) must match what
        // the server-side dispatcher unpacks.
        sendRequest(arg1, JOIN, new Object[] {
            new Integer(arg2), listener3
        });
    }

    /** The method id used to dispatch <code>leave</code>
     * requests. */
    public static final int LEAVE = 2;

    // from interface FrayService
    public void leave (
        Client arg1)
    {
        // Sends no arguments and no listener, so the caller never hears whether the leave
        // succeeded.
        sendRequest(arg1, LEAVE, new Object[] {
        });
    }

    /** The method id used to dispatch <code>start</code>
     * requests. */
    public static final int START = 3;

    // from interface FrayService
    public void start (
        Client arg1, b3$1 arg2)
    {
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = arg2;
        // The only argument is the wrapped listener; the server reports the start outcome through
        // it.
        sendRequest(arg1, START, new Object[] {
            listener2
        });
    }
}
