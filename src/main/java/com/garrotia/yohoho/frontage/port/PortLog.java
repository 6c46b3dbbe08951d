package com.garrotia.yohoho.frontage.port;

import com.samskivert.util.n;

/**
 * The one and only port services logger.
 */
public class PortLog
{
    /**
     * Shared by all port classes; both helpers below write to this one logger.
     */
    public static n log =
        new n("yohoho.frontage.port");

    // static-method interface for easy logging
    public static void logInfo (String message)
    {
        log.b(message);
    }

    public static void logWarning (String message)
    {
        log.c(message);
    }
}
