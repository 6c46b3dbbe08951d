package com.garrotia.yohoho.product.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.a8;

/**
 * Contains the status of a pending order.
 */
public class PendingOrder extends SimpleStreamableObject
{
    /** The unique identifier of the order. */
    public int orderId;

    /** The type of the ordered item. */
    public String type;

    /** The number of units ordered. */
    public int quantity;

    /** The name of the player who placed the order. */
    public String orderer;

    /** The name of the refinery to which the order was placed. */
    public String refinery;

    /** The time at which the order was last worked on (stored in
     * System.currentTimeMillis() format). */
    public long lastLabored;

    /** The number of labor minutes remaining on this pending order. */
    public int remainingMinutes;

    /**
     * Formats the remaining labor minutes for this pending order  in a
     * reasonable manner.
     */
    public String getRemaining (a8 bundles)
    {
        return getRemaining(bundles, remainingMinutes);
    }

    /**
     * Formats the supplied minutes value in a reasonable manner.
     */
    public static String getRemaining (a8 bundles, int minutes)
    {
        // if we've got less than three hours remaining, give details in
        // minutes
        if (minutes < 180) {
            // Under 180 minutes the value is shown as minutes.
            return bundles.a("m.minutes", minutes);

        } else if (minutes < 4320) { // three days
            // From 180 to 4319 minutes the value is shown as whole hours, truncated, so 250 shows
            // as 4.
            return bundles.a("m.hours", minutes / 60);

        } else {
            // From 4320 minutes on, the value is shown as whole days, truncated, so 5000 shows as
            // 3.
            return bundles.a("m.days", minutes / 60 / 24);
        }
    }

    /**
     * Returns whether or not this pending order is deemed to be abandoned at
     * the given currentTime as given by a System.currentTimeMillis() value.
     * An order is abandoned if it has no labor remaining and was last worked
     * on more than thirty days ago.
     */
    public boolean isAbandoned (long now)
    {
        // 2592000000 ms is 30 x 24 x 3600 x 1000, which is 30 days. It needs a long literal
        // because it exceeds the int range. Exactly 30 days is not yet abandoned.
        return remainingMinutes == 0 && (now - lastLabored) > 2592000000L;
    }
}
