package com.garrotia.yohoho.crew;

import com.samskivert.util.n;

/**
 * Contains the logging instance for the crew code.
 */
public class CrewLog
{
    /** The log object used by this package. */
    public static n log = new n("yohoho.crew");

    /** Convenience function. */
    public static void info (String message)
    {
        // Both helpers pass the message unchanged to the single package-wide logger.
        log.b(message);
    }

    /** Convenience function. */
    public static void warning (String message)
    {
        log.c(message);
    }
}
