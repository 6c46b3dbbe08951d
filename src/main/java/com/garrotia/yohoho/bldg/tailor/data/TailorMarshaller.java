package com.garrotia.yohoho.bldg.tailor.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.bldg.tailor.client.TailorListener;

/**
 * Marshals the tailor's rack requests (see {@link TailorListener}, its service interface).
 */
public class TailorMarshaller extends InvocationMarshaller
    implements TailorListener
{
    /** The method id used to dispatch {@link #addToRack} requests. */
    public static final int ADD_TO_RACK = 1;

    /** Puts an item of the player's inventory on the rack at the given price. */
    public void addToRack (av client, int itemId, int price, b3$1 listener)
    {
        sendRequest(client, ADD_TO_RACK, new Object[] {
            new Integer(itemId), new Integer(price), confirm(listener) });
    }

    /** The method id used to dispatch {@link #updateInventory} requests. */
    public static final int UPDATE_INVENTORY = 2;

    /** Changes the price of an item on the rack. */
    public void updateInventory (av client, int itemId, int price, b3$1 listener)
    {
        sendRequest(client, UPDATE_INVENTORY, new Object[] {
            new Integer(itemId), new Integer(price), confirm(listener) });
    }

    /** The method id used to dispatch {@link #tryOnFromRack} requests. */
    public static final int TRY_ON_FROM_RACK = 3;

    /** Dresses the player in an article from the rack for a look. */
    public void tryOnFromRack (av client, int itemId, b3$1 listener)
    {
        sendRequest(client, TRY_ON_FROM_RACK, new Object[] {
            new Integer(itemId), confirm(listener) });
    }

    /** The method id used to dispatch {@link #buyFromRack} requests. */
    public static final int BUY_FROM_RACK = 4;

    /** Buys an article from the rack at its asking price. */
    public void buyFromRack (av client, int itemId, b3$1 listener)
    {
        sendRequest(client, BUY_FROM_RACK, new Object[] {
            new Integer(itemId), confirm(listener) });
    }

    protected static ConfirmMarshaller confirm (b3$1 listener)
    {
        ConfirmMarshaller marsh = new ConfirmMarshaller();
        marsh.listener = listener;
        return marsh;
    }
}
