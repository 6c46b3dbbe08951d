package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.sea.battle.client.VesselRequestListener;

/**
 * Provides the implementation of the {@link VesselRequestListener} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server.
 */
public class BattleMarshaller extends InvocationMarshaller
    implements VesselRequestListener
{
    // from interface VesselRequestListener
    public void disengage (av arg1, AdminMarshaller$1 arg2)
    {
        // The callback is wrapped in a ListenerMarshaller so it can travel with the request and be
        // answered from the server.
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = arg2;
        // The method id must match the constant the provider dispatches on. The argument order
        // must match the order the provider unpacks.
        sendRequest(arg1, DISENGAGE, new Object[] {
            listener2
        });
    }

    // from interface VesselRequestListener
    public void placeToken (av arg1, byte arg2, int arg3)
    {
        // Primitive arguments are boxed because the request carries an Object array.
        sendRequest(arg1, PLACE_TOKEN, new Object[] {
            new Byte(arg2), new Integer(arg3)
        });
    }

    // from interface VesselRequestListener
    public void clearToken (av arg1, int arg2)
    {
        sendRequest(arg1, CLEAR_TOKEN, new Object[] {
            new Integer(arg2)
        });
    }

    // from interface VesselRequestListener
    public void swapTokens (av arg1, int arg2, int arg3)
    {
        sendRequest(arg1, SWAP_TOKENS, new Object[] {
            new Integer(arg2), new Integer(arg3)
        });
    }

    // from interface VesselRequestListener
    public void assignBuildTarget (av arg1, byte arg2)
    {
        sendRequest(arg1, ASSIGN_BUILD_TARGET, new Object[] {
            new Byte(arg2)
        });
    }

    /** The method id used to dispatch {@link #disengage} requests. */
    public static final int DISENGAGE = 1;

    /** The method id used to dispatch {@link #placeToken} requests. */
    public static final int PLACE_TOKEN = 2;

    /** The method id used to dispatch {@link #clearToken} requests. */
    public static final int CLEAR_TOKEN = 3;

    /** The method id used to dispatch {@link #swapTokens} requests. */
    public static final int SWAP_TOKENS = 4;

    /** The method id used to dispatch {@link #assignBuildTarget} requests. */
    public static final int ASSIGN_BUILD_TARGET = 5;
}
