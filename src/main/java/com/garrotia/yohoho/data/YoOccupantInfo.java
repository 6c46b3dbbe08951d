package com.garrotia.yohoho.data;

import com.garrotia.crowd.data.OccupantInfo;

/**
 * Role codes are sequential bytes, unlike TokenRing's bit flags, so role holds exactly one;
 * PIRATE, zero, is its default.
 */
public class YoOccupantInfo extends OccupantInfo
{
    /** Custom role constants. */
    public static final byte PIRATE = 0;
    public static final byte GREETER = 1;
    public static final byte SUPPORT = 2;
    public static final byte ADMIN = 3;
    public static final byte BOT = 4;
    public static final byte NEWBIE_1 = 5;
    public static final byte NEWBIE_2 = 6;
    public static final byte NEWBIE_3 = 7;
    public static final byte SPECIAL = 8;

    /** The occupant's character print. */
    public int[] charPrint;

    /** The user's current activity. */
    public short activity = -1;

    /** The occupant's role. */
    public byte role;
}
