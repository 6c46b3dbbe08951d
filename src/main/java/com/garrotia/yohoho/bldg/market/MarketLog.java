package com.garrotia.yohoho.bldg.market;

import com.samskivert.util.n;

/**
 * A convenient place to stick the logger for this project.
 */
public class MarketLog
{
    /** Used for reporting. */
    public static n logger =
        new n("yohoho.bldg.market");

    /**
     * Every message from this package goes through the single logger above.
     */
    public static void log (String message)
    {
        logger.c(message);
    }
}
