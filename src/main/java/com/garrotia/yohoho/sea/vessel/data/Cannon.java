package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * One of a vessel's cannons: its size and the contents of its three loading slots, each
 * 0 (empty), 1 (powder), 2 (wadding), 3 (ball) or 4 (broken), packed in base five.
 */
public class Cannon extends SimpleStreamableObject
{
    /** The size of this cannon. */
    public byte size;

    /** The encoded contents of the loading slots. */
    public byte slots;

    /**
     * Returns the contents of the given slot (0 to 2).
     */
    public int getSlotContents (int slot)
    {
        int code = slots;
        for (int ii = 0; ii < slot; ii++) {
            code /= 5;
        }
        return code % 5;
    }

    /**
     * Returns true if the cannon holds powder, wadding and ball in that order.
     */
    public boolean isLoaded ()
    {
        return slots == encode(1, 2, 3);
    }

    /**
     * Packs the three slot contents into one cannon encoding.
     */
    public static byte encode (int slot0, int slot1, int slot2)
    {
        return (byte)(slot0 + 5 * slot1 + 25 * slot2);
    }
}
