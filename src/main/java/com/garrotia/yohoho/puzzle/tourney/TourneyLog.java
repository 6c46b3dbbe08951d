package com.garrotia.yohoho.puzzle.tourney;

import com.samskivert.util.n;

/**
 * Tourney logging routines.
 */
public class TourneyLog
{
    /** The logger through which tourney messages are dispatched. */
    public static n log =
        new n("yohoho.puzzle.tourney");

    /**
     * A helper function for logging tourney messages.
     */
    public static void logMessage (String message)
    {
        // Every tourney message goes through the one shared logger declared above.
        log.c(message);
    }
}
