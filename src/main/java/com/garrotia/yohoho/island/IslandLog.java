package com.garrotia.yohoho.island;

import com.samskivert.util.n;

/**
 * A package-specific logging wrapper.
 */
public class IslandLog
{
    /** We use this for logging messages for this package. */
    public static n log =
        new n("yohoho.island");

    /**
     * Convenience function for logging a message via {@code log.b}.
     */
    public static void info (String message)
    {
        // Both helpers use the one yohoho.island logger. info goes through b and warning goes
        // through c.
        log.b(message);
    }

    /**
     * Convenience function for logging a message via {@code log.c}.
     */
    public static void warning (String message)
    {
        log.c(message);
    }
}
