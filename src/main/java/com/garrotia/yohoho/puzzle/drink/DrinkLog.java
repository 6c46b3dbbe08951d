package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.util.n;

/**
 * Handles debug logging for the puzzle game.
 */
public class DrinkLog
{
    /** The log object for the puzzle services. */
    public static n log =
	new n("yohoho.puzzle.drink");

    /**
     * Logs a informational message via the {@link n}
     * instance.
     */
    public static void logInfo (String message)
    {
	log.b(message);
    }

    /**
     * Logs a warning message via the {@link n} instance.
     */
    public static void logWarning (String message)
    {
	log.c(message);
    }

    /**
     * Logs the given throwable via the {@link n} instance.
     */
    public static void logError (Throwable t)
    {
        // Only the throwable is passed, with 2 as the first argument; there is no message text.
        log.a(2, t);
    }
}
