package com.garrotia.yohoho.puzzle;

import com.samskivert.util.n;

/**
 * Used to report interesting tidbits regarding the behavior of the
 * puzzle code.
 */
public class PuzzleLog
{
    /** The logging instance. */
    public static n log =
        new n("yohoho.puzzle");

    /** Generates a log message at the "info" level. */
    public static void info (String message)
    {
        // All four helpers go through the one static logger, so every message carries the
        // "yohoho.puzzle" name.
        log.a(message);
    }

    /** Generates a log message at the "warning" level. */
    public static void warning (String message)
    {
        log.b(message);
    }

    /** Generates a log message at the "debug" level. */
    public static void debug (String message)
    {
        log.c(message);
    }

    /** Used to log a stack trace of a caught exception. */
    public static void logError (Throwable t)
    {
        log.a(2, t);
    }
}
