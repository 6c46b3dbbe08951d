package com.garrotia.yohoho.puzzle.party.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.drink.JoinedPartyListener;
import com.garrotia.yohoho.puzzle.party.client.PartyInfoListener;
import com.garrotia.yohoho.puzzle.party.client.PartyService;

/**
 * Provides the implementation of the {@link PartyService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class PartyMarshaller extends InvocationMarshaller
    implements PartyService
{
    /**
     * Marshalls results from the {@link
     * PartyService#joinPartyPuzzle} method.
     */
    public static class JoinMarshaller extends ListenerMarshaller
        implements JoinedPartyListener
    {
        // documentation inherited from interface JoinedPartyListener
        public void joinedParty (int arg1, int arg2)
        {
            // Both ints are boxed in this order. dispatchResponse reads args[0] and args[1] in the
            // same order, so the two must change together.
            omgr.a(new InvocationResponseEvent(
                           callerOid, requestId, JOINED_PARTY,
                           new Object[] { new Integer(arg1), new Integer(arg2) }));
        }

        /**
         * Maps a response id back to a call on the wrapped JoinedPartyListener.
         */
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            // Response ids are scoped to each listener marshaller, so this 1 does not clash with
            // GOT_PARTY_INFO or with the request id GET_PARTY_INFO.
            case JOINED_PARTY:
                ((JoinedPartyListener)listener).joinedParty(
                    ((Integer)args[0]).intValue(), ((Integer)args[1]).intValue());
                return;

            default:
                // Any id not handled here, such as a failure response, goes to the base
                // marshaller.
                super.dispatchResponse(methodId, args);
                return;
            }
        }

        /** The method id used to dispatch {@link #joinedParty} responses. */
        public static final int JOINED_PARTY = 1;
    }

    /**
     * Marshalls results from the {@link
     * PartyService#getPartyInfo} method.
     */
    public static class PartyInfoMarshaller extends ListenerMarshaller
        implements PartyInfoListener
    {
        // documentation inherited from interface PartyInfoListener
        public void gotPartyInfo (PartyInfo arg1)
        {
            omgr.a(new InvocationResponseEvent(
                           callerOid, requestId, GOT_PARTY_INFO,
                           new Object[] { arg1 }));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            // The single argument is cast straight to PartyInfo, so the sender must put a
            // PartyInfo, or null, in slot 0.
            case GOT_PARTY_INFO:
                ((PartyInfoListener)listener).gotPartyInfo(
                    (PartyInfo)args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }

        /** The method id used to dispatch {@link #gotPartyInfo} responses. */
        public static final int GOT_PARTY_INFO = 1;
    }

    // documentation inherited from interface
    public void getPartyInfo (av arg1, int arg2, PartyInfoListener arg3)
    {
        PartyInfoMarshaller listener3 = new PartyInfoMarshaller();
        listener3.listener = arg3;
        // Each value's position in this array is its wire position for this method id. Reordering
        // the array changes what the receiver reads.
        sendRequest(arg1, GET_PARTY_INFO, new Object[] {
            new Integer(arg2), listener3
        });
    }

    // documentation inherited from interface
    public void startPartyPuzzle (av arg1, int arg2, int arg3, PuzzleConfig arg4, Wager arg5, AdminMarshaller$1 arg6)
    {
        // No start-specific response id is defined, so a plain ListenerMarshaller wraps the
        // listener and the base class dispatches any response.
        ListenerMarshaller listener6 = new ListenerMarshaller();
        listener6.listener = arg6;
        sendRequest(arg1, START_PARTY_PUZZLE, new Object[] {
            new Integer(arg2), new Integer(arg3), arg4, arg5, listener6
        });
    }

    // documentation inherited from interface
    public void joinPartyPuzzle (av arg1, int arg2, int arg3, JoinedPartyListener arg4)
    {
        JoinMarshaller listener4 = new JoinMarshaller();
        listener4.listener = arg4;
        // Both ints are boxed ahead of the listener marshaller, matching the order used by the
        // other requests.
        sendRequest(arg1, JOIN_PARTY_PUZZLE, new Object[] {
            new Integer(arg2), new Integer(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link #getPartyInfo} requests. */
    public static final int GET_PARTY_INFO = 1;

    /** The method id used to dispatch {@link #startPartyPuzzle} requests. */
    public static final int START_PARTY_PUZZLE = 2;

    /** The method id used to dispatch {@link #joinPartyPuzzle} requests. */
    public static final int JOIN_PARTY_PUZZLE = 3;
}
