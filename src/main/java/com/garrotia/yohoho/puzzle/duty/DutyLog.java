package com.garrotia.yohoho.puzzle.duty;

import com.samskivert.util.n;

/**
 * A centralized reference to the duty puzzles' log.
 */
public class DutyLog
{
    /** The duty puzzles' log. */
    public static n log = new n("yohoho.puzzle.duty");

    /** Logs a message at the "debug" level. */
    public static void debug (String message)
    {
        log.a(message);
    }

    /** Logs a message at the "info" level. */
    public static void info (String message)
    {
        log.b(message);
    }

    /** Logs a message at the "warning" level. */
    public static void warning (String message)
    {
        log.c(message);
    }
}
