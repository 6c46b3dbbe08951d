package com.garrotia.yohoho.sea;

import com.samskivert.util.n;

/**
 * Sea related logging.
 */
public class SeaLog
{
    /** A logging instance for sea related messages. */
    public static n log =
        new n("yohoho.sea");

    // convenience functions
    public static void logInfo (String message) {
        // Each helper forwards to the shared yohoho.sea logger, so callers need no logger
        // instance.
        log.a(message);
    }
    public static void logWarning (String message) {
        log.b(message);
    }
    public static void logDebug (String message) {
        log.c(message);
    }
    public static void logException (Throwable t) {
        log.a(2, t);
    }
}
