package com.garrotia.yohoho.econ;

import com.samskivert.util.n;

/**
 * Used to log info in the econ package.
 */
public class EconLog
{
    /** The logger for the econ package. */
    public static n log =
        new n("yohoho.econ");

    /**
     * Each helper hands the message unchanged to the shared econ logger.
     */
    public static void log (String message)
    {
        log.a(message);
    }

    public static void logWarning (String message)
    {
        log.b(message);
    }

    public static void logError (String message)
    {
        log.c(message);
    }
}
