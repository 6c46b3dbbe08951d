package com.garrotia.yohoho.bldg.market.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Configures, on a per commodity basis, how much of each commodity will be harvested.
 */
public class HarvestData extends SimpleStreamableObject
{
    /** The type of the associated commodity. */
    public short type;

    /** The percentage of commodities that will be harvested. */
    public byte percent;

    /** The commodities produced per day. */
    public short produced;

    /** Used when unserializing. */
    public HarvestData ()
    {
    }

    /**
     * Constructs a new harvest data object.
     */
    public HarvestData (short type)
    {
        this.type = type;
        // New entries start at 100 percent, set through setPercent so the same clamping applies.
        setPercent(100);
    }

    /**
     * Set the harvest percentage for the associated commodity. Returns true if the value was
     * changed, false if the value remained the same.
     */
    public boolean setPercent (int percent)
    {
        // Clamps to 0 to 100 before the byte cast so the value always fits: 250 becomes 100 and -3
        // becomes 0.
        byte npercent = (byte)Math.min(100, Math.max(0, percent));
        if (npercent == this.percent) {
            return false;
        }
        this.percent = npercent;
        return true;
    }
}
