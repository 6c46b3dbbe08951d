package com.garrotia.yohoho.bldg.shipyard;

import com.samskivert.util.n;

public class ShipyardLog
{
    /** The standard log instance for all shipyard stuff. */
    public static n log = new n(
        "yohoho.bldg.shipyard");

    /** Logs the supplied message. */
    public static void logMessage (String message)
    {
        // Every shipyard message goes through the one shared log named "yohoho.bldg.shipyard".
        log.c(message);
    }
}
