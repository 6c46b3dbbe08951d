package com.garrotia.yohoho.data;

import com.garrotia.presents.net.BootstrapData;

/**
 * Extends {@link BootstrapData} with stuff we need.
 */
public class YoBootstrapData extends BootstrapData
{
    /** Contains info on all available pirates. */
    public AvailablePirateInfo availPirates;

    /** How many free trials are available. */
    public int freeTrials;
}
