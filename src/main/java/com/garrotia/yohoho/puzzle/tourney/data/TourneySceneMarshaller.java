/*
 * Client-side marshaller that turns a createTourney call into a request: it wraps the caller's
 * listener in a ResultMarshaller and sends it with both configs under method id CREATE_TOURNEY.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.puzzle.tourney.client.TourneySceneService;

public class TourneySceneMarshaller extends InvocationMarshaller
    implements TourneySceneService
{
    /** The method id used to dispatch <code>createTourney</code> requests. */
    public static final int CREATE_TOURNEY = 1;

    // from interface TourneySceneService
    public void createTourney (av arg1,
                               TourneyPuzzleConfig arg2,
                               TourneyConfig arg3,
                               b3$2 arg4)
    {
        ResultMarshaller listener4 = new ResultMarshaller();
        listener4.listener = arg4;
        // Argument order in the array is puzzle config, tourney config, then the wrapped listener.
        sendRequest(arg1, CREATE_TOURNEY, new Object[] {
            arg2, arg3, listener4
        });
    }
}
