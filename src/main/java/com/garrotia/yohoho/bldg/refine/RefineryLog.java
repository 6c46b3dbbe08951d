package com.garrotia.yohoho.bldg.refine;

import com.samskivert.util.Log;

/**
 * Handles logging for the refinery package.
 */
public class RefineryLog
{
    /**
     * One shared logger, named yohoho.bldg.refine, for the whole refinery package.
     */
    public static Log log = new Log("yohoho.bldg.refine");

    /**
     * Logs an informational message
     */
    public static void logInfo (String msg)
    {
        log.b(msg);
    }

    /**
     * Logs a warning message
     */
    public static void logWarning (String msg)
    {
        log.c(msg);
    }
}
