package com.garrotia.yohoho.rating.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.rating.client.RatingService;
import com.garrotia.yohoho.rating.client.RatingService$TopPlayersListener;
import com.garrotia.yohoho.rating.client.RatingService$SummaryListener;

/**
 * Provides the implementation of the <code>RatingService</code> interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class RatingMarshaller extends InvocationMarshaller
    implements RatingService
{
    /** The method id used to dispatch <code>listTopPlayers</code>
     * requests. */
    public static final int LIST_TOP_PLAYERS = 1;

    // from interface RatingService
    public void listTopPlayers (
        av arg1, byte arg2, String arg3, RatingService$TopPlayersListener arg4)
    {
        // create our requesting service listener marshaller
        TopPlayersMarshaller listener3 = new TopPlayersMarshaller();
        // Kept so dispatchResponse can hand the server's answer to the caller's listener.
        listener3.listener = arg4;
        // Arguments are boxed into an Object array in this order, so the primitive byte travels as
        // a Byte.
        sendRequest(arg1, LIST_TOP_PLAYERS, new Object[] {
            new Byte(arg2), arg3, listener3
        });
    }

    /**
     * Marshalls results from the {@link
     * RatingService$TopPlayersListener#gotTopPlayers} method.
     */
    public static class TopPlayersMarshaller
        extends ListenerMarshaller
        implements RatingService$TopPlayersListener
    {
        /** The method id used to dispatch {@link
         * #gotTopPlayers} responses. */
        public static final int GOT_TOP_PLAYERS = 1;

        // documentation inherited from RatingService$TopPlayersListener
        public void gotTopPlayers (
            TopRatingEntry[] arg1, TopRatingEntry[] arg2)
        {
            // The response goes to the caller's object id with its request id, which lets the
            // client match it to the pending request.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_TOP_PLAYERS, new Object[] {
                arg1, arg2
            }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            // On the client, the method id picks the listener call, and the arguments are cast
            // back in the order gotTopPlayers packed them.
            switch (methodId) {
            case GOT_TOP_PLAYERS:
                ((RatingService$TopPlayersListener)listener).gotTopPlayers(
                    (TopRatingEntry[])args[0], (TopRatingEntry[])args[1]);
                return;

            default:
                // Ids this marshaller does not define fall through to the base listener handling.
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch <code>getRatingSummary</code>
     * requests. */
    public static final int GET_RATING_SUMMARY = 2;

    // from interface RatingService
    public void getRatingSummary (
        av arg1, int arg2, RatingService$SummaryListener arg3)
    {
        // create our requesting service listener marshaller
        GetSummaryMarshaller listener3 = new GetSummaryMarshaller();
        listener3.listener = arg3;
        // The int scene argument is boxed as an Integer to fit the Object array.
        sendRequest(arg1, GET_RATING_SUMMARY, new Object[] {
            new Integer(arg2), listener3
        });
    }

    /**
     * Marshalls results from the {@link
     * RatingService$SummaryListener#gotRatingSummary} method.
     */
    public static class GetSummaryMarshaller
        extends ListenerMarshaller
        implements RatingService$SummaryListener
    {
        /** The method id used to dispatch {@link
         * #gotRatingSummary} responses. */
        public static final int GOT_RATING_SUMMARY = 1;

        // documentation inherited from RatingService$SummaryListener
        public void gotRatingSummary (DisplayRatingSummary arg1)
        {
            // Sent back to the caller the same way as the top players response, under
            // GOT_RATING_SUMMARY.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_RATING_SUMMARY, new Object[] {
                arg1
            }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Args[0] must be a DisplayRatingSummary, as packed by gotRatingSummary.
            switch (methodId) {
            case GOT_RATING_SUMMARY:
                ((RatingService$SummaryListener)listener).gotRatingSummary(
                    (DisplayRatingSummary)args[0]);
                return;

            default:
                // Ids this marshaller does not define fall through to the base listener handling.
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
