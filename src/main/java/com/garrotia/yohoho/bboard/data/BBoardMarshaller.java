package com.garrotia.yohoho.bboard.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.bboard.client.BoardOidListener;
import com.garrotia.yohoho.bboard.client.BBoardService;

/**
 * Provides the implementation of the {@link BBoardService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class BBoardMarshaller extends InvocationMarshaller
    implements BBoardService
{
    /**
     * Marshalling class for the {@link BoardOidListener}
     * interface.
     */
    public static class BoardOidMarshaller extends ListenerMarshaller
        implements BoardOidListener
    {
        /** The method id used to dispatch {@link #boardIdentified}
         * responses. */
        public static final int BOARD_IDENTIFIED = 1;

        // documentation inherited
        public void boardIdentified (int arg1)
        {
            // The method id must match the case in dispatchResponse. The single int travels boxed
            // as args[0].
            omgr.a(new InvocationResponseEvent(
                    callerOid, requestId, BOARD_IDENTIFIED, new Object[] {
                new Integer(arg1)
            }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Response ids are separate from request ids, which is why 1 is used both here and for
            // IDENTIFY_BBOARD.
            switch (methodId) {
            case BOARD_IDENTIFIED:
                ((BoardOidListener)listener).boardIdentified(
                    ((Integer)args[0]).intValue());
                return;

            default:
                // Ids not handled here are passed to the superclass.
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #identifyBBoard}
     * requests. */
    public static final int IDENTIFY_BBOARD = 1;

    // documentation inherited from interface BBoardService
    public void identifyBBoard (av arg1, BoardOidListener arg2)
    {
        // The caller's listener is wrapped so the reply can be routed back to arg2 through
        // dispatchResponse.
        BoardOidMarshaller listener2 = new BoardOidMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, IDENTIFY_BBOARD, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #apply} requests. */
    public static final int APPLY = 2;

    // documentation inherited from interface
    public void apply (av arg1, int arg2)
    {
        // The notice id is sent boxed as the only request argument.
        sendRequest(arg1, APPLY, new Object[] {
            new Integer(arg2)
        });
    }
}
