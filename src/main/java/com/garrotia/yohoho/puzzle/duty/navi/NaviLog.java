package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.util.n;

/**
 * A centralized reference to the navigation game log.
 */
public class NaviLog
{
    /** The navigation game log. */
    public static n LOG =
        new n("yohoho.puzzle.duty.navi");

    /** Helper function for logging game info. */
    public static void logInfo (String message)
    {
        // Info goes to LOG.b and warnings to LOG.c, both on the shared log named
        // yohoho.puzzle.duty.navi.
        LOG.b(message);
    }

    /** Helper function for logging game warnings. */
    public static void logWarning (String message)
    {
        LOG.c(message);
    }
}
