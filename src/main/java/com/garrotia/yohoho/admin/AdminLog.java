package com.garrotia.yohoho.admin;

import com.samskivert.util.n;

/**
 * Contains the yohoho admin log object.
 */
public class AdminLog
{
    /** The logging instance for the admin code. */
    public static n log = new n("yohoho.admin");

    /** Convenience function. */
    public static void logWarning(String message)
    {
        // Both helpers use the "yohoho.admin" logger. Its field is public and not final, so
        // reassigning it redirects them.
        log.c(message);
    }

    /** Convenience function. */
    public static void logError(Throwable error)
    {
        log.a(2, error);
    }
}
