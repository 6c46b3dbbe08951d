package com.garrotia.yohoho.puzzle.fray.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.fray.client.FraySceneService;

/**
 * Provides the implementation of the <code>FraySceneService</code>
 * interface that marshalls the arguments and delivers the request to the
 * provider on the server.
 */
public class FraySceneMarshaller extends InvocationMarshaller
    implements FraySceneService
{
    /** The method id used to dispatch <code>getFrayInfo</code>
     * requests. */
    public static final int GET_FRAY_INFO = 1;

    // from interface FraySceneService
    public void getFrayInfo (
        av arg1, int arg2, int arg3, b3$2 arg4)
    {
        // The scene service replies with a result rather than a bare confirmation, so the listener
        // is wrapped in a ResultMarshaller.
        ResultMarshaller listener4 = new ResultMarshaller();
        listener4.listener = arg4;
        // The argument order (both ints, then the listener) must match the server dispatcher for
        // GET_FRAY_INFO.
        sendRequest(arg1, GET_FRAY_INFO, new Object[] {
            new Integer(arg2), new Integer(arg3), listener4
        });
    }

    /** The method id used to dispatch <code>createFray</code>
     * requests. */
    public static final int CREATE_FRAY = 2;

    // from interface FraySceneService
    public void createFray (
        av arg1, int arg2, int arg3, FrayPuzzleConfig arg4, Wager arg5, b3$2 arg6)
    {
        ResultMarshaller listener6 = new ResultMarshaller();
        listener6.listener = arg6;
        // The config and wager are sent as they are and must be streamable. The order of the two
        // ints, config, wager and listener is fixed by the dispatcher.
        sendRequest(arg1, CREATE_FRAY, new Object[] {
            new Integer(arg2), new Integer(arg3), arg4, arg5, listener6
        });
    }
}
