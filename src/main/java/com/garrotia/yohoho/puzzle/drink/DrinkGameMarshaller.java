package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;

/**
 * Client side of DrinkClientService. Each call is sent as a method id plus its boxed arguments.
 */
public class DrinkGameMarshaller extends InvocationMarshaller
    implements DrinkClientService
{
    /** The method id used to dispatch {@link #placePiece} requests. */
    public static final int PLACE_PIECE = 1;

    // from interface DrinkClientService
    public void placePiece (Client arg1, int arg2, int arg3)
    {
        // Arguments go in declared order. The id constant selects which method runs at the
        // receiving end, so the two ids must stay distinct.
        sendRequest(arg1, PLACE_PIECE, new Object[] {
            new Integer(arg2), new Integer(arg3)
        });
    }

    /** The method id used to dispatch {@link #discardPiece} requests. */
    public static final int DISCARD_PIECE = 2;

    // from interface DrinkClientService
    public void discardPiece (Client arg1)
    {
        // This request carries no arguments beyond the client.
        sendRequest(arg1, DISCARD_PIECE, new Object[] {
        });
    }
}
