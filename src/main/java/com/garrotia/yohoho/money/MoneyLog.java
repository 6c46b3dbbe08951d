package com.garrotia.yohoho.money;

import com.samskivert.util.n;

/**
 * Helper class for the money package.
 */
public class MoneyLog
{
    /** Used by methods in the com.garrotia.yohoho.money package. */
    public static n log = new n("yohoho.money");

    /** Convenience function. */
    public static void info (String message) {
        // All three helpers write to the single shared logger created above under "yohoho.money".
        log.b(message);
    }

    /** Convenience function. */
    public static void warning (String message) {
        log.c(message);
    }

    /** Convenience function. */
    public static void error (Throwable t){
        log.a(2, t);
    }
}
