/*
 * Holds one shared static Log named for the sail package; logInfo and logWarning pass each message
 * straight through to it.
 */
package com.garrotia.yohoho.puzzle.duty.sail;

import com.samskivert.util.Log;

/**
 * A little log wrapper.
 */
public class SailLog
{
    /** Our log instance. */
    public static Log log =
        new Log("yohoho.puzzle.duty.sail");

    public static void logInfo (String message)
    {
        log.a(message);
    }

    public static void logWarning (String message)
    {
        log.c(message);
    }
}
