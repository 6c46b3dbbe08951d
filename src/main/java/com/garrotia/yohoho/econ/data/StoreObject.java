package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.econ.EconLog;

import java.util.Iterator;

/**
 * A distributed store whose lots set holds one lot per commodity type. The mass and volume totals
 * are transient caches, so they are zero in a streamed copy until init runs.
 */
public class StoreObject extends DObject
{
    /** The field name of the <code>storeId</code> field. */
    public static final String STORE_ID = "storeId";

    /** The field name of the <code>type</code> field. */
    public static final String TYPE = "type";

    /** The field name of the <code>massCapacity</code> field. */
    public static final String MASS_CAPACITY = "massCapacity";

    /** The field name of the <code>volumeCapacity</code> field. */
    public static final String VOLUME_CAPACITY = "volumeCapacity";

    /** The field name of the <code>purseId</code> field. */
    public static final String PURSE_ID = "purseId";

    /** The field name of the <code>lots</code> field. */
    public static final String LOTS = "lots";

    /** Our unique identifier. */
    public int storeId;

    /** Identifies the type of store we represent. */
    public byte type;

    /** The mass we can hold. */
    public int massCapacity;

    /** The volume we can hold. */
    public int volumeCapacity;

    /** Our holding purse. */
    public int purseId;

    /** Our lots. */
    public DSet lots = new DSet();

    /**
     * Links this store with a friend store whose contents count against
     * our capacity. The link is made in both directions.
     */
    public void setFriend (StoreObject stobj)
    {
        // Linking the same friend again is a no-op. This early return is also what ends the mutual
        // call made at the bottom of this method.
        if (_friend != null) {
            if (_friend == stobj) {
                return; // nothing to do, we're cool
            } else {
                String errmsg = "We already have a friend [we=" + this +
                    ", they=" + stobj + "]!";
                // A store has at most one friend, and the link cannot be moved to another store.
                throw new IllegalStateException(errmsg);
            }
        }

        // make sure we're compatible
        if (stobj.massCapacity != massCapacity ||
            stobj.volumeCapacity != volumeCapacity) {
            String errmsg = "Friend has different capacity [we=" + this +
                ", they=" + stobj + "]!";
            throw new IllegalArgumentException(errmsg);
        }

        // initialize the friend link
        _friend = stobj;
        // _friend is set before the reciprocal call. That way the friend's call back into this
        // method hits the early return instead of recursing.
        _friend.setFriend(this);
    }

    /**
     * Computes the current mass and volume of our lots.
     */
    public void init ()
    {
        // start off with nothing in us
        _currentMass = 0;
        // The totals are rebuilt from scratch. Call this after lots is filled or replaced, because
        // the add and extract methods only adjust the totals incrementally.
        _currentVolume = 0;

        // now add up everything in our lots
        Iterator iter = lots.entries();
        while (iter.hasNext()) {
            Lot lot = (Lot)iter.next();
            _currentMass += lot.getMass();
            _currentVolume += lot.getVolume();
        }
    }

    /**
     * Computes the current mass held by this store.
     */
    public int computeCurrentMass ()
    {
        // Recomputes from the lots without touching the cached _currentMass.
        int currentMass = 0;
        Iterator iter = lots.entries();
        while (iter.hasNext()) {
            Lot lot = (Lot)iter.next();
            currentMass += lot.getMass();
        }
        return currentMass;
    }

    /**
     * Computes the current volume held by this store.
     */
    public int computeCurrentVolume ()
    {
        int currentVolume = 0;
        Iterator iter = lots.entries();
        while (iter.hasNext()) {
            Lot lot = (Lot)iter.next();
            currentVolume += lot.getVolume();
        }
        return currentVolume;
    }

    /**
     * Returns the maximum amount of additional commodities of the
     * specified type that we can add to our full with our current
     * contents.
     */
    public int getMaximumAddable (short type)
    {
        Commodity commod = Commodity.byCode(type);
        // Space is shared with the friend and divided down. For example, capacity 1000 with a
        // combined 250 already used and a per-unit volume of 100 gives 7.
        int volLimit = (volumeCapacity - friendlyVolume())/commod.volume;
        int massLimit = (massCapacity - friendlyMass())/commod.mass;
        return Math.min(volLimit, massLimit);
    }

    /**
     * Returns the quantity of a specific commodity that this store has.
     */
    public int getQuantity (short type)
    {
        // A missing lot reads as quantity zero.
        Lot clot = (Lot)lots.get(Lot.makeKey(type));
        return (clot == null) ? 0 : (int)clot.quantity;
    }

    /**
     * Adds the supplied lot to ourselves. The method will fail to add
     * this commodity if we do not have sufficient available space. In
     * that case, false will be returned.
     *
     * @return true should we successfully add the supplied lot, false
     * otherwise. Failure means that there was insufficient room in our
     * inventory.
     */
    public boolean addLot (Lot lot)
    {
        // make sure we can handle more of this lot
        if (friendlyMass()+lot.getMass() > massCapacity ||
            friendlyVolume()+lot.getVolume() > volumeCapacity) {
            // On refusal nothing is changed. The check counts the friend's contents as well as our
            // own.
            return false;
        }

        // grab the associated lot
        Lot olot = (Lot)lots.get(lot);
        if (olot == null) {
            // make a copy which the new owner now has
            addToLots((Lot)lot.clone());

        } else {
            // do this to keep track of our averages
            olot.add(lot);
            // and request an update of the entry
            updateLots(olot);
        }

        // update our current mass and volume
        _currentMass += lot.getMass();
        // The cached totals change immediately, even though an added entry only appears in lots
        // once its event is propagated.
        _currentVolume += lot.getVolume();

        return true;
    }

    /**
     * Extracts the specified quantity of the specified commodity from our
     * lots. Null will be returned if we do not have the desired
     * quantity of the desired commodity.
     */
    public Lot extractLot (short type, int quantity)
    {
        // The key lot becomes the returned lot, so it has the requested type without another
        // lookup.
        Lot lot = Lot.makeKey(type);
        Lot clot = (Lot)lots.get(lot);
        if (clot == null || clot.quantity < quantity) {
            EconLog.logWarning(
                "Can't extract " + quantity + " of " + type + " from " +
                    lots + " [storeId=" + storeId + "].");
            return null;
        }
        // The quantity is at most clot.quantity, a short, so the cast keeps its value for
        // non-negative requests.
        lot.quantity = (short)quantity;
        // The extracted part carries the source lot's average age.
        lot.age = clot.age;
        // The stored lot is changed in place before the remove or update request is made.
        clot.quantity -= quantity;

        // update our current state
        _currentMass -= lot.getMass();
        _currentVolume -= lot.getVolume();

        // now deal with removing or updating our entry
        if (clot.quantity == 0) {
            // An emptied lot is removed rather than kept at zero, and it serves as its own key.
            removeFromLots(clot);
        } else {
            updateLots(clot);
        }

        return lot;
    }

    /**
     * Adds a representation of this store's contents to the supplied
     * buffer.
     */
    @Override // documentation inherited
    protected void toString (StringBuffer buf)
    {
        // The cached totals are appended, which are not part of the streamed fields.
        super.toString(buf);
        buf.append(", mass=").append(_currentMass);
        buf.append(", volume=").append(_currentVolume);
    }

    /**
     * Retrieves our current mass plus that of our friend.
     */
    protected int friendlyMass ()
    {
        // Our cached mass plus the friend's. For example, 300 plus 450 is checked as 750 against a
        // capacity of 1000.
        int currentMass = _currentMass;
        if (_friend != null) {
            currentMass += _friend._currentMass;
        }
        return currentMass;
    }

    /**
     * Retrieves our current volume plus that of our friend.
     */
    protected int friendlyVolume ()
    {
        // Same as friendlyMass, but for volume.
        int currentVolume = _currentVolume;
        if (_friend != null) {
            currentVolume += _friend._currentVolume;
        }
        return currentVolume;
    }

    /**
     * Requests that the <code>storeId</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change. Proxied copies of this
     * object (on clients) will apply the value change when they received
     * the attribute changed notification.
     */
    public void setStoreId (int storeId)
    {
        requestAttributeChange(STORE_ID, new Integer(storeId));
        this.storeId = storeId;
    }

    /**
     * Requests that the <code>type</code> field be set to the specified
     * value. The local value will be updated immediately and an event
     * will be propagated through the system to notify all listeners that
     * the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setType (byte type)
    {
        requestAttributeChange(TYPE, new Byte(type));
        this.type = type;
    }

    /**
     * Requests that the <code>massCapacity</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change. Proxied copies of this
     * object (on clients) will apply the value change when they received
     * the attribute changed notification.
     */
    public void setMassCapacity (int massCapacity)
    {
        requestAttributeChange(MASS_CAPACITY, new Integer(massCapacity));
        this.massCapacity = massCapacity;
    }

    /**
     * Requests that the <code>volumeCapacity</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change. Proxied copies of this
     * object (on clients) will apply the value change when they received
     * the attribute changed notification.
     */
    public void setVolumeCapacity (int volumeCapacity)
    {
        requestAttributeChange(VOLUME_CAPACITY, new Integer(volumeCapacity));
        this.volumeCapacity = volumeCapacity;
    }

    /**
     * Requests that the <code>purseId</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change. Proxied copies of this
     * object (on clients) will apply the value change when they received
     * the attribute changed notification.
     */
    public void setPurseId (int purseId)
    {
        requestAttributeChange(PURSE_ID, new Integer(purseId));
        this.purseId = purseId;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>lots</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToLots (DSet.Entry elem)
    {
        requestEntryAdd(LOTS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>lots</code> set. The set will not change until the
     * event is actually propagated through the system.
     */
    public void removeFromLots (Comparable key)
    {
        requestEntryRemove(LOTS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>lots</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateLots (DSet.Entry elem)
    {
        requestEntryUpdate(LOTS, elem);
    }

    /**
     * Requests that the <code>lots</code> field be set to the
     * specified value. Generally one only adds, updates and removes
     * entries of a distributed set, but certain situations call for a
     * complete replacement of the set value. The local value will be
     * updated immediately and an event will be propagated through the
     * system to notify all listeners that the attribute did
     * change. Proxied copies of this object (on clients) will apply the
     * value change when they received the attribute changed notification.
     */
    public void setLots (DSet lots)
    {
        // Replacing the set does not recompute the cached mass and volume, so init must be called
        // afterwards.
        requestAttributeChange(LOTS, lots);
        this.lots = lots;
    }

    /** A pointer to our friend. */
    protected transient StoreObject _friend;

    /** Our current mass. This is the total of all items in all of our
     * lots. This is kept up to date by {@link #init}, {@link #addLot}
     * and {@link #extractLot}. */
    protected transient int _currentMass;

    /** Our current volume. This is the total of all items in all of our
     * lots. This is kept up to date by {@link #init}, {@link #addLot}
     * and {@link #extractLot}. */
    protected transient int _currentVolume;
}
