package com.garrotia.yohoho.econ.data;

import com.garrotia.io.ObjectInputStream;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.econ.EconLog;

import java.io.IOException;

/**
 * A container for an amount of a particular type of commodity.
 */
public class Lot extends SimpleStreamableObject
    implements Cloneable, CommodityTypes, Comparable, DSet.Entry
{
    /** An id indicating our type of commodity. */
    public short type;

    /** The amount of commodity in this lot. */
    public short quantity;

    /** The age of this commodity. */
    public short age;

    /**
     * Creates a lot of commodity of the specified type, quantity and age.
     */
    public Lot (Commodity commod, short quantity, short age)
    {
        // The type code is copied from the commodity, so a lot's type always agrees with _commod
        // when built through this constructor.
        _commod = commod;
        this.type = commod.typeCode;
        this.quantity = quantity;
        this.age = age;
    }

    /**
     * Creates a lot of commodity of the specified type, quantity and age.
     */
    public Lot (short type, short quantity, short age)
    {
        this(Commodity.byCode(type), quantity, age);
    }

    /**
     * Creates an empty lot.
     */
    public Lot ()
    {
        // nothing to do here.
    }

    /**
     * Used to prepare a lot for lookup.
     */
    public static Lot makeKey (short type)
    {
        // Equality, ordering and hashing use only the type, so this zero-quantity lot finds the
        // stored lot of the same type in a DSet whatever that lot's quantity or age.
        return new Lot(type, (short)0, (short)0);
    }

    /**
     * Adds the supplied lots quantity to ours.
     */
    public void add (Lot other)
    {
        if (other.type != this.type) {
            throw new RuntimeException(
                "Cannot add lots of different types " +
                "[a=" + this + ", b=" + other + "]");
        }

        // The new age is the quantity-weighted average of both lots. For example, 10 at age 4 plus
        // 30 at age 8 gives (40 + 240) / 40 = 7.
        int nage = (quantity * age) + (other.quantity * other.age);
        quantity = (short)Math.max(0, quantity + other.quantity);
        // The age is reset to zero when the combined quantity is zero, which also avoids dividing
        // by zero.
        age = (quantity > 0) ? (short)(nage/quantity) : (short)0;
    }

    // documentation inherited from interface java.lang.Comparable
    public int compareTo (Object other)
    {
        if (other instanceof Lot) {
            // Lots order by type alone, so a set of lots holds at most one lot per commodity type.
            return this.type - ((Lot)other).type;
        } else {
            // Non-lots are ordered by class name so comparing mixed entries does not throw.
            return this.getClass().getName().compareTo(
                other.getClass().getName());
        }
    }

    // from interface DSet.Entry
    public Comparable getKey ()
    {
        // The lot is its own key, which is why makeKey lots can be used for lookups and removals.
        return this;
    }

    // documentation inherited
    public boolean equals (Object other)
    {
        if (other instanceof Lot) {
            return this.compareTo(other) == 0;
        }
        return false;
    }

    // documentation inherited
    public int hashCode ()
    {
        // This is consistent with equals, which also depends only on type.
        return (int)this.type;
    }

    /**
     * Clones a lot.
     */
    public Object clone ()
    {
        try {
            // The copy is shallow; _commod is shared, and the remaining fields are primitives.
            return (Lot)super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new RuntimeException("Not possible");
        }
    }

    // documentation inherited
    public void readObject (ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // _commod is transient, so it must be resolved again from the type after streaming. If it
        // stays null, toString still works, but getMass and getVolume dereference it.
        _commod = Commodity.byCode(type);
        if (_commod == null) {
            EconLog.logError(
                "Unable to resolve commodity for lot " + this + ".");
        }
    }

    /**
     * Returns the mass of this lot.
     */
    public int getMass ()
    {
        return _commod.mass * quantity;
    }

    /**
     * Returns the volume of this lot.
     */
    public int getVolume ()
    {
        return _commod.volume * quantity;
    }

    // documentation inherited
    public String toString ()
    {
        return (_commod == null ? "unknown" : _commod.name) +
            ":" + quantity + ":" + age;
    }

    /** The commodity we represent. */
    protected transient Commodity _commod;
}
