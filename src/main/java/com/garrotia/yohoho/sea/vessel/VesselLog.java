package com.garrotia.yohoho.sea.vessel;

import com.samskivert.util.n;

/**
 * A way to share the log between all the vessel classes.
 */
public class VesselLog
{
    /**
     * All vessel classes log under this one name.
     */
    public static n log = new n("yohoho.sea.vessel");

    public static void logMessage(String message)
    {
        log.c(message);
    }

    public static void logError(Throwable t)
    {
        log.a(2, t);
    }
}
