package com.garrotia.yohoho.money.data;

import com.garrotia.presents.data.ag;
import com.garrotia.util.a8;

/**
 * A handy place to reference the message bundle tags we use for
 * translation messages related to the money services.
 */
public interface MoneyMessages extends ag
{
    /** Used when a user is already negotiating. */
    public static final String ALREADY_NEGOTIATING =
        a8.c("client.general", "m.already_negotiating");

    /** Used when a negotiation target could not be found. */
    public static final String TARGET_NOT_ONLINE =
        a8.c("client.general", "m.target_not_online");

    /** Used when a negotiation target is not in the same room. */
    public static final String TARGET_NOT_IN_ROOM =
        a8.c("client.general", "m.target_not_in_room");

    /** The various errors that can prevent a transfer. */
    public static final String INVALID_AMOUNT =
        a8.c("client.money", "m.invalid_amount");
    /**
     * These keys share the client.money bundle name with INVALID_AMOUNT, while the negotiation
     * messages above use client.general.
     */
    public static final String INSUFFICIENT_FUNDS =
        a8.c("client.money", "m.insufficient_funds");
    public static final String LOCKED_PURSE =
        a8.c("client.money", "m.locked_purse");

}
