package com.garrotia.yohoho.bboard;

import com.samskivert.util.Log;

/**
 * Route log messages through a single bboard package logger.
 */
public class BboardLog
{
    /** A log instance to use for reporting events in the bboard package. */
    public static Log logger = new Log("yohoho.bboard");

    /**
     * Logs at info level through the shared bboard logger.
     */
    public static void log (String message)
    {
        logger.info(message);
    }
}
