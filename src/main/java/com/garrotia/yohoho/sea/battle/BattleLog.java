package com.garrotia.yohoho.sea.battle;

import com.samskivert.util.n;

/**
 * Battle related logging.
 */
public class BattleLog
{
    /** A logging instance for battle related messages. */
    public static n log =
        new n("yohoho.sea.battle");

    // convenience functions
    public static void logWarning (String message) {
        // Each helper forwards to the shared yohoho.sea.battle logger.
        log.b(message);
    }
    public static void logInfo (String message) {
        log.c(message);
    }
    public static void logError (String message) {
        log.b(message);
    }
    public static void logException (Throwable t) {
        log.a(2, t);
    }
}
