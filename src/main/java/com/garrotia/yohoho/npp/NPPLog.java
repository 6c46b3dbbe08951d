package com.garrotia.yohoho.npp;

import com.samskivert.util.n;

/**
 * A central repository for log like things.
 */
public class NPPLog
{
    public static n log = new n("yohoho.npp");

    // a handy convenience wrapper around the centralized logging services
    public static void log (String message)
    {
        // Every message goes through the single shared yohoho.npp log instance.
        log.c(message);
    }
}
