package com.garrotia.yohoho.product.data;

import com.samskivert.util.IntTuple;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.io.Streamable;
import com.garrotia.presents.dobj.DSet;

import java.util.Date;

/**
 * Summarizes the value of a single worker's labor for a particular
 * contract or residence.
 */
public class Employment extends SimpleStreamableObject
    implements Cloneable, LaborTypes, DSet.Entry
{
    /** The labor id of the worker. */
    public int laborerId;

    /** The formatted name of the laborer's citizen. */
    public String laborerName;

    /** The contract/residence id. */
    public int employerId;

    /** The name of the contract/residence. */
    public String employerName;

    /** The time at which this contract/residence was created (hours after
     * the epoch). */
    public int created;

    /** The laborer's priority on this job (higher is more important). */
    public short priority;

    /** The laborer's offered unskilled wage. */
    public short unskilledWage;

    /** The laborer's offered basic skilled wage. */
    public short basicWage;

    /** The laborer's offered advanced skilled wage. */
    public short skilledWage;

    /** The laborer's offered expert skilled wage. */
    public short expertWage;

    /** A reference to the contract/residence object this entry
     * refers to. */
    public transient Object employer;

    /**
     * Returns a key combining the laborer and employer ids of this
     * employment.
     */
    public Comparable getKey ()
    {
        // The key is cached on first use and is transient, so it is rebuilt after deserialization.
        // Set laborerId and employerId before the first call, because later changes will not reach
        // the key, equals or hashCode.
        if (_key == null) {
            _key = new EmpKey(laborerId, employerId);
        }
        return _key;
    }

    /**
     * Sets this employment's creation time.
     */
    public void setCreated (long when)
    {
        // Stored as whole hours since the epoch, with the fraction dropped. For example, 1 000 000
        // 000 000 ms becomes 277777.
        created = (int)(when / HOUR);
    }

    /**
     * Gets the time at which this employment was created.
     */
    public Date getCreated ()
    {
        // Multiplies in long to avoid int overflow. For example, 277777 becomes 999 997 200 000
        // ms, the start of the stored hour.
        return new Date(created * (long)HOUR);
    }

    /**
     * Return the specific wage set for this employment by the laborer,
     * identified by skill code: 0 unskilled, 1 basic, 2 skilled or
     * 3 expert.
     */
    public int getWage (short skill)
    {
        // Codes follow the SKILL_NAMES order. Any other code returns 0 instead of throwing.
        switch (skill) {
        case 0:
            return unskilledWage;
        case 1:
            return basicWage;
        case 2:
            return skilledWage;
        case 3:
            return expertWage;
        default:
            return 0;
        }
    }

    /**
     * Returns the average of the three skilled tiers.
     */
    public int getAverageWage ()
    {
        // The unskilled wage is left out. The float division rounds, so wages 10, 11 and 11
        // average 32/3 = 10.67, which becomes 11.
        return Math.round((basicWage + skilledWage + expertWage) / 3f);
    }

    /**
     * Return the maximum wage offered by the laborer.
     */
    public int getMaximumWage ()
    {
        return Math.max(unskilledWage, Math.max(basicWage,
                                    Math.max(skilledWage, expertWage)));
    }

    /**
     * Produces a string that indicates the laborer and employer names and
     * the wages offered by this laborer in all skill ranges.
     */
    public String toAuditString ()
    {
        return "l:" + laborerName + " e:" + employerName + " w:" +
            unskilledWage + "," + basicWage + "," + skilledWage + "," +
            expertWage;
    }

    public String toString ()
    {
        return "l:" + laborerId + " e:" + employerId + " w:" +
            unskilledWage + "," + basicWage + "," + skilledWage +
            "," + expertWage;
    }

    /**
     * Two employments are equal when their laborer and employer ids match, whatever their wages.
     * Use wagesEqual to compare wages.
     */
    public boolean equals (Object other)
    {
        if (other instanceof Employment) {
            return getKey().equals(((Employment) other).getKey());
        }
        return super.equals(other);
    }

    /**
     * Return true if the wages offered in this Employment are equal to
     * the wages offered in the other Employment.
     */
    public boolean wagesEqual (Employment that)
    {
        return (this.unskilledWage == that.unskilledWage &&
                this.basicWage == that.basicWage &&
                this.skilledWage == that.skilledWage &&
                this.expertWage == that.expertWage);
    }

    // hash consistently with equals
    public int hashCode ()
    {
        return getKey().hashCode();
    }

    /**
     * The copy is shallow and shares the cached _key, so changing ids on the clone leaves its key
     * describing the original.
     */
    public Object clone ()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(
                "Employment.clone failure: " + cnse);
        }
    }

    // Combines the two id fields that identify an employment into one key.
    protected static class EmpKey extends IntTuple 
        implements Streamable
    {
        public EmpKey (int laborerId, int employerId)
        {
            super(laborerId, employerId);
        }

        // used when unserializing
        public EmpKey ()
        {
        }
    }

    /** Used to generate object keys. */
    protected transient Comparable _key;

    /** The number of milliseconds in an hour. */
    protected static final long HOUR = 60 * 60 * 1000;
}
