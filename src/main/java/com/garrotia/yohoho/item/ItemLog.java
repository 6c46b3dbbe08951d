package com.garrotia.yohoho.item;

import com.samskivert.util.n;

/**
 * Helper class for the item package.
 */
public class ItemLog
{
    /** Used by methods in the com.garrotia.yohoho.item package. */
    public static n log = new n("yohoho.item");

    /** Convenience function. */
    public static void logInfo (String message)
    {
        log.a(message);
    }

    /** Convenience function. */
    public static void logWarning (String message)
    {
        log.b(message);
    }

    /** Convenience function. */
    public static void logError (String message)
    {
        log.c(message);
    }
}
