package com.garrotia.puzzle;

import com.samskivert.util.n;

/**
 * Provides a log instance for use by the puzzle package.
 */
public class PuzzleLog
{
    /** The log object via which we report all of our logging goodies. */
    public static n log = new n("yohoho.puzzle");

    /**
     * Convenience method for logging at info level.
     */
    public static void logInfo (String message)
    {
        // log is public and not final, so reassigning it redirects these wrappers and every other
        // use of the shared puzzle logger.
        log.a(message);
    }

    /**
     * Convenience method for logging at warning level.
     */
    public static void logWarning (String message)
    {
        log.b(message);
    }

    /**
     * Convenience method for logging at debug level.
     */
    public static void logDebug (String message)
    {
        log.c(message);
    }

    /**
     * Convenience method for logging a throwable at level 2.
     */
    public static void logError (Throwable t)
    {
        log.a(2, t);
    }
}
