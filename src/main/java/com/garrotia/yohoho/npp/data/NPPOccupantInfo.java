package com.garrotia.yohoho.npp.data;

import com.garrotia.yohoho.data.YoOccupantInfo;

/**
 * Extends {@link YoOccupantInfo} with some additional information for NPPs.
 */
public class NPPOccupantInfo extends YoOccupantInfo
{
    /** The species of this occupant. */
    public short species;

    /** A list of encoded actions which this party is allowed to perform. */
    public int[] actions;
}
