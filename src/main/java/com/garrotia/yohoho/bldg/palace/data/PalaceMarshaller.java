package com.garrotia.yohoho.bldg.palace.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.bldg.palace.client.PalaceService;

/**
 * Provides the implementation of the
 * {@link PalaceService} interface that marshalls the arguments
 * and delivers them to the provider on the server.
 */
public class PalaceMarshaller extends InvocationMarshaller
    implements PalaceService
{
    /** The method id used to dispatch {@link #generateTrainingMap}
     * requests. */
    public static final int GENERATE_TRAINING_MAP = 1;

    /**
     * The listener is wrapped so the reply can be routed back to it. This request carries no other
     * argument.
     */
    public void generateTrainingMap (Client arg1, AdminMarshaller$1 arg2)
    {
        InvocationMarshaller.ListenerMarshaller listener2 = new InvocationMarshaller.ListenerMarshaller();
        listener2.listener = arg2;
        // The method id selects the provider method and must stay distinct from FREE_SHIP.
        sendRequest(arg1, GENERATE_TRAINING_MAP, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #freeShip}
     * requests. */
    public static final int FREE_SHIP = 2;

    public void freeShip (Client arg1, String arg2, AdminMarshaller$1 arg3)
    {
        InvocationMarshaller.ListenerMarshaller listener3 = new InvocationMarshaller.ListenerMarshaller();
        listener3.listener = arg3;
        // Arguments travel in declared order: vessel class, then listener.
        sendRequest(arg1, FREE_SHIP, new Object[] {
            arg2, listener3
        });
    }
}
