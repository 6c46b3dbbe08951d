package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.StreamableArrayList;

/**
 * Holds data for a shaft on which pieces will be dropping during a game of Sword.
 */
public class ShaftInfo extends SimpleStreamableObject
{
    /** The player associated with this shaft. */
    public int pidx;

    /** The ID of this shaft. */
    public byte shaftid;

    /** Strike information for dropping strikes. */
    public StreamableArrayList strikes;

    /** The strike count for this shaft. */
    public byte count;

    /** Used to deserialize shaft info. */
    public ShaftInfo ()
    {
    }

    /**
     * Constructs a new sword shaft info record.
     */
    public ShaftInfo (int pidx, byte shaftid)
    {
        this.pidx = pidx;
        this.shaftid = shaftid;
        // Only this constructor creates the strikes list. The no-arg one leaves strikes null until
        // streaming fills it, and count starts at 0 either way.
        strikes = new StreamableArrayList();
    }
}
