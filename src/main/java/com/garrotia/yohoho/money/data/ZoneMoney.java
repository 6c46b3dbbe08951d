package com.garrotia.yohoho.money.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * The money a player holds in one zone (or on one vessel), by depository.
 */
public class ZoneMoney extends SimpleStreamableObject
    implements Comparable
{
    /** Money held in one depository. */
    public static class Deposit extends SimpleStreamableObject
        implements Comparable
    {
        /** The depository's name; blank for buried money. */
        public String depositoryName;

        /** The amount held there. */
        public int amount;

        public Deposit ()
        {
        }

        public Deposit (String depositoryName, int amount)
        {
            this.depositoryName = depositoryName;
            this.amount = amount;
        }

        // from interface Comparable
        public int compareTo (Object other)
        {
            return String.valueOf(depositoryName).compareTo(
                String.valueOf(((Deposit)other).depositoryName));
        }
    }

    /** The name of the zone or vessel. */
    public String name;

    /** True if this is a vessel's hold rather than a zone. */
    public boolean vessel;

    /** The deposits held there. */
    public Deposit[] deposits;

    // from interface Comparable
    public int compareTo (Object other)
    {
        return String.valueOf(name).compareTo(String.valueOf(((ZoneMoney)other).name));
    }
}
