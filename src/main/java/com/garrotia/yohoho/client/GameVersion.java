package com.garrotia.yohoho.client;

/**
 * Provides the client's version information.
 */
public class GameVersion
{
    /** Returns the numeric build version. */
    public static int getBuildNumber()
    {
        // A constant, not derived from the version string below.
        return 1045;
    }

    /** Returns the human readable version string. */
    public static String getVersionString ()
    {
        return "1.45";
    }
}
