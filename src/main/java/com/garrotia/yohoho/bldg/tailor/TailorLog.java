package com.garrotia.yohoho.bldg.tailor;

import com.samskivert.util.n;

/**
 * The tailor log.
 */
public class TailorLog
{
    /** The log instance. */
    public static n log = new n("yohoho.bldg.tailor");

    /** Logs an info message. */
    public static void logInfo (String message)
    {
        log.b(message);
    }

    /** Logs a warning message. */
    public static void logWarning (String message)
    {
        log.c(message);
    }
}
