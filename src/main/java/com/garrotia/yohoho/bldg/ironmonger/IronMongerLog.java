package com.garrotia.yohoho.bldg.ironmonger;

import com.samskivert.util.n;

/**
 * The blacksmith log.
 */
public class IronMongerLog
{
    /** The log instance. */
    public static n log =
        new n("yohoho.bldg.ironmonger");

    /**
     * Logs an info message.
     */
    public static void logInfo (String message)
    {
        // Every call forwards to the one shared static instance built with the name above.
        log.b(message);
    }

    /**
     * Logs a warning message.
     */
    public static void logWarning (String message)
    {
        log.c(message);
    }
}
