/*
 * Holds one shared Log named yohoho.attire; each static helper forwards its argument to a single
 * method of that log.
 */
package com.garrotia.yohoho.attire;

import com.samskivert.util.Log;

/**
 * A repository for the attire log.
 */
public class AttireLog
{
    /**
     * Public and non-final, so other code can log through it directly or replace it.
     */
    public static Log log = new Log("yohoho.attire");

    public static void info (String message)
    {
        log.b(message);
    }

    public static void warn (String message)
    {
        log.c(message);
    }

    public static void error (Throwable t)
    {
        log.a(2, t);
    }
}
