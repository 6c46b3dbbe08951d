package com.garrotia.yohoho.item.data;

import com.samskivert.util.a7;
import com.garrotia.io.ObjectInputStream;
import com.garrotia.io.ObjectOutputStream;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.client.ItemPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.io.IOException;

/**
 * The base item class.
 */
public abstract class Item
    implements DSet.Entry, Comparable
{
    /** The default lifespan of an item. */
    public static final short DEFAULT_LIFESPAN = 30;

    // documentation inherited from interface
    public Comparable getKey ()
    {
        // The key is the boxed item id, so DSet lookups go by id alone.
        return _itemId;
    }

    /**
     * Returns the item id of this item.
     */
    public int getItemId ()
    {
        return _itemId;
    }

    /**
     * Returns the bag id of this item.
     */
    public int getBagId ()
    {
        return _bagId;
    }

    /**
     * Returns the day on which this item was created (in commodity time).
     */
    public short getCreated ()
    {
        return _created;
    }

    /**
     * Sets the item id of this item.
     */
    public void setItemId (int itemId)
    {
        _itemId = new Integer(itemId);
    }

    /**
     * Sets the bag id of this item.
     */
    public void setBagId (int bagId)
    {
        _bagId = bagId;
    }

    /**
     * Sets the date on which this item was created.
     */
    public void setCreated (short created)
    {
        // the first time through, _created is 0, next time it's a
        // legitimate value
        if (_created != 0) {
            // When the item is re-dated, the age is shifted to stay relative to the same day. For
            // example, with _created 100 and _age 5, setCreated(102) leaves _age 3. A zero
            // _created counts as unset, so it never shifts the age.
            _age -= (created - _created);
        }
        _created = created;
    }

    /**
     * Computes the age of this item for the given date and puts it in
     * _age.
     */
    public void computeAge (int commodDay)
    {
        // The age is narrowed to a short. A commodDay earlier than _created gives a negative age.
        _age = (short)(commodDay - _created);
    }

    /**
     * Returns the age of this item.
     */
    public short getAge ()
    {
        return _age;
    }

    /**
     * Returns how much life this item has left. 1.0f means new, 0.0f
     * means melt.
     */
    public float getCondition ()
    {
        // A lifespan of -1 never decays. Other lifespans decay linearly: with lifespan 60, age 45
        // gives 0.25 and age 70 clamps to 0.0.
        if (getLifeSpan() == -1) {
            return 1.0f;
        }
        float age = ((float) _age) / getLifeSpan();
        return Math.max((1.0f - age), 0.0f);
    }

    /**
     * Returns the name of this item as a localizable key. Derived classes
     * may append additional information such as the sword type for a
     * sword.
     */
    public abstract String getName ();

    /**
     * Returns how long this class of item lasts, or -1 if it does not
     * expire.
     */
    public abstract short getLifeSpan ();

    /**
     * Returns a panel for viewing this item.
     */
    public ItemPanel createInspector (YoClientContext ctx)
    {
        return new ItemPanel(ctx, this);
    }

    // documentation inherited
    public boolean vetoTrash (YoUserObject user)
    {
        return false;
    }

    /**
     * Writes out the non-database fields only.
     */
    public void writeObject (ObjectOutputStream out)
        throws IOException
    {
        // Id, bag and age are written only in the non-db mode. The order must match readObject.
        if (_nondb) {
            out.writeInt(getItemId());
            out.writeInt(getBagId());
            out.writeShort(_age);
        }
        out.a();
    }

    /**
     * Reads in the non-database fields only.
     */
    public void readObject (ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // These reads must mirror the field order in writeObject exactly.
        if (_nondb) {
            setItemId(in.readInt());
            setBagId(in.readInt());
            _age = in.readShort();
        }
        in.a();
    }

    public void persistTo (ObjectOutputStream out)
        throws IOException
    {
        // The database mode is set only for the duration of this call. If the stream throws,
        // _nondb is still restored.
        _nondb = false;
        try {
            out.a(this);
        } finally {
            _nondb = true;
        }
    }

    public void unpersistFrom (ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        _nondb = false;
        try {
            in.a(this);
        } finally {
            _nondb = true;
        }
    }

    // documentation inherited
    public boolean equals (Object other)
    {
        if (other instanceof Item) {
            // Equality uses the item id only, so items of different classes with the same id are
            // equal.
            return ((Item) other)._itemId.equals(_itemId);
        } else {
            return false;
        }
    }

    // documentation inherited
    public int hashCode ()
    {
        // This unboxes the same id that equals compares, so equal items hash alike.
        return _itemId;
    }

    // documentation inherited
    public int compareTo (Object o)
    {
        // This orders by class name only. Two items of one class compare as 0 unless a subclass
        // overrides this, as Sword does.
        return getClass().getName().compareTo(o.getClass().getName());
    }

    /**
     * Convenience method for subclasses to check if this item object is
     * of the same class as another item object.
     */
    protected boolean isSameClass (Object o)
    {
        return getClass() == o.getClass();
    }

    // documentation inherited
    public String toString ()
    {
        StringBuffer buf = new StringBuffer("[");
        buf.append("itemId=").append(_itemId);
        buf.append(", bagId=").append(_bagId);
        buf.append(", born=").append(_created);
        buf.append("(").append(_age).append(")");
        buf.append(", ");
        // Subclasses add their fields by overriding toString(StringBuffer).
        toString(buf);
        return buf.append("]").toString();
    }

    /**
     * Allows derived classes to add to the toString data.
     */
    protected void toString (StringBuffer buf)
    {
        a7.b(buf, this);
    }

    /** The id of this item. */
    protected transient Integer _itemId = new Integer(0);

    /** The bag in which we are living. */
    protected transient int _bagId;

    /** The date on which we appeared. */
    protected transient short _created;

    /** Indicates our age. Data transferred for non-db item only. */
    protected transient short _age;
    
    /** Determines which streaming mode to use. */
    protected transient boolean _nondb = true;
}
