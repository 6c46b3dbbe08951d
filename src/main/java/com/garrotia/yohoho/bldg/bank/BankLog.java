package com.garrotia.yohoho.bldg.bank;

import com.samskivert.util.n;

/**
 * Handles log messages in the bank package.
 */
public class BankLog
{
    /**
     * Logs the supplied warning message.
     */
    public static void warning (String message)
    {
        // Warnings and info share the single log named "yohoho.bldg.bank".
        log.b(message);
    }

    /**
     * Logs the supplied informational message.
     */
    public static void info (String message)
    {
        log.c(message);
    }

    /**
     * Logs the stack trace of the supplied throwable.
     */
    public static void logError (Throwable t)
    {
        // The throwable is passed whole, so its stack trace reaches the log and not just its
        // message.
        log.a(2, t);
    }

    /** The log object associated with the bank package. */
    public static n log =
        new n("yohoho.bldg.bank");
}
