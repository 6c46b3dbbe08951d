package com.garrotia.yohoho.puzzle.duty.bilge;

import com.samskivert.util.n;

/**
 * A centralized reference to the bilge puzzle's log.
 */
public class BilgeLog
{
    /** The bilge puzzle's log. */
    public static n log = new n("yohoho.puzzle.duty.bilge");

    /** Logs a message at the "debug" level. */
    public static void debug (String message)
    {
        log.a(message);
    }
}
