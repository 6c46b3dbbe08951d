package com.garrotia.yohoho.puzzle.crafting.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.puzzle.crafting.client.CraftingService;

/**
 * Provides the implementation of the {@link CraftingService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server.
 */
public class CraftingMarshaller extends InvocationMarshaller
    implements CraftingService
{
    /** The method id used to dispatch {@link #startNextSession} requests. */
    public static final int START_NEXT_SESSION = 1;

    /** Requests that the server start the next crafting session. */
    public void startNextSession (Client client)
    {
        // The id must match the one the server side dispatches on; the request carries no
        // arguments beyond the client.
        sendRequest(client, START_NEXT_SESSION, new Object[] {
                });
    }

}
