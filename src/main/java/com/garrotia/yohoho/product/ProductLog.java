package com.garrotia.yohoho.product;

import com.samskivert.util.n;

/**
 * Assists in productie logging.
 */
public class ProductLog
{
    /** The log instance. */
    public static n LOG = new n("yohoho.product");

    /**
     * Logs an info string.
     */
    public static void logInfo (String message)
    {
        LOG.a(message);
    }

    /**
     * Logs an warning string.
     */
    public static void logWarning (String message)
    {
        LOG.b(message);
    }

    /**
     * Logs an debug string.
     */
    public static void logDebug (String message)
    {
        LOG.c(message);
    }

    /**
     * Logs an error and stack trace.
     */
    public static void logError (Throwable t)
    {
        // Only the throwable is passed, so any context has to be logged separately by the caller.
        LOG.a(2, t);
    }
}
