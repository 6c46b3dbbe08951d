package com.garrotia.yohoho.bldg;

import com.samskivert.util.n;

/**
 * Handles generic log messages associated with all buildings.
 */
public class BuildingLog
{
    /**
     * Logs the supplied informational message.
     */
    public static void info (String message)
    {
        // Every building-wide informational message goes through the one shared log named
        // "yohoho.bldg".
        log.c(message);
    }

    /** The log object associated with buildings. */
    public static n log =
        new n("yohoho.bldg");
}
