/*
 * Holds one outlet's buy and sell terms for one commodity type as an entry of a distributed set,
 * keyed by the pair of outlet id and type. Helpers test each side, split an offer into buy-only or
 * sell-only copies, and pack or unpack the long key.
 */
package com.garrotia.yohoho.econ.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Describes all that an outlet is buying or selling.
 */
public class BuySell extends SimpleStreamableObject
    implements DSet.Entry, Cloneable
{
    public static final int MAX_BUYSELL = 1000;

    public int outletId;
    public short type;

    public short buyPrice;
    public short sellPrice;
    public short willBuy;
    public short willSell;

    // from DSet.Entry interface
    public Comparable getKey () {
        // The key is computed once and cached, so outletId and type must not change after the
        // first call.
        if (_key == null) {
            _key = makeKey(outletId, type);
        }
        return _key;
    }

    public boolean isSelling () {
        return (willSell > 0 && sellPrice > 0);
    }

    public boolean isBuying () {
        return (willBuy > 0 && buyPrice > 0);
    }

    public BuySell extractSell () {
        // Clones so the original stays whole; zeroing the buy price and amount makes isBuying
        // false on the copy.
        BuySell sell = (BuySell) clone();
        sell.buyPrice = 0;
        sell.willBuy = 0;
        return sell;
    }

    public BuySell extractBuy () {
        BuySell buy = (BuySell) clone();
        buy.sellPrice = 0;
        buy.willSell = 0;
        return buy;
    }

    public boolean shouldPublish () {
        return (isBuying() || isSelling());
    }

    public String typeToString () {
        return Commodity.nameOf(type);
    }

    public static Comparable makeKey (int outletId, short type) {
        // the type goes into the high word, the outlet id into the low word
        long value = (long) type;
        // Type 3 and outlet 7 give (3 << 32) | 7 = 12884901895.
        return new Long((long) ((value << 32) | ((long) outletId)));
    }

    public static String keyToString (Comparable key) {
        long value = ((Long) key).longValue();
        // Masks each half to its low 24 bits, so the key for type 3 and outlet 7 prints as 3:7.
        return ((value >> 32) & ((1L << 24) - 1)) + ":" +
               (value & ((1L << 24) - 1));
    }

    public static int getOutletId (Comparable key) {
        // Narrowing to int keeps only the low 32 bits, the outlet id.
        return (int) ((Long) key).longValue();
    }

    public static short getType (Comparable key) {
        return (short) (((Long) key).longValue() >> 32);
    }

    public boolean equals (Object other) {
        if (other instanceof BuySell) {
            BuySell obs = (BuySell) other;
            return obs.outletId == outletId &&
                   obs.type == type &&
                   obs.buyPrice == buyPrice &&
                   obs.sellPrice == sellPrice &&
                   obs.willBuy == willBuy &&
                   obs.willSell == willSell;
        }
        return false;
    }

    public Object clone () {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            // should never happen
            throw new RuntimeException("BuySell.CloneNotSupported bogosity");
        }
    }

    /**
     * Cached result of getKey; clones share it, which holds because a copy keeps the same outletId
     * and type.
     */
    protected transient Comparable _key;
}
