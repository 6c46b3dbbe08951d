package com.garrotia.yohoho;

import com.samskivert.util.n;

/**
 * Contains the yohoho log object.
 */
public class YohohoLog
{
    /** The logging instance. */
    public static n log = new n("yohoho");

    /** Convenience function. */
    public static void logDebug(String message)
    {
        // Each helper delegates to the shared log field. That field is public and not final, so
        // replacing it redirects every helper.
        log.a(message);
    }

    /** Convenience function. */
    public static void logInfo(String message)
    {
        log.b(message);
    }

    /** Convenience function. */
    public static void logWarning(String message)
    {
        log.c(message);
    }

    /** Convenience function. */
    public static void logError(Throwable error)
    {
        log.a(2, error);
    }
}
