package com.garrotia.yohoho.item.data;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.util.ct;
import com.garrotia.yohoho.data.YoUserObject;

import java.util.Iterator;

/**
 * Used to manage a collection of items with access restrictions.
 */
public class BagSet extends DSet
{
    /**
     * Creates a bag set.
     */
    public BagSet ()
    {
    }

    /**
     * Constructs a bag set with the supplied bag id.
     */
    public BagSet (int bagId)
    {
        // The no-argument constructor leaves the bag id at 0.
        _bagId = bagId;
    }

    /**
     * Creates a bag set with the supplied bag id from the supplied entries.
     */
    public BagSet (int bagId, Iterator source)
    {
        super(source);
        _bagId = bagId;
    }

    /**
     * Returns the id of this bag set.
     */
    public int getBagId ()
    {
        return _bagId;
    }

    /**
     * Calculates the number of items of the supplied type in this bag.
     */
    public int countItemsOfType (Class itemType)
    {
        int count = 0, elength = _entries.length;
        for (int ii = 0; ii < elength; ii++) {
            // Empty slots in _entries are skipped, and subclasses of itemType count as matches
            // because of isAssignableFrom.
            if (_entries[ii] != null &&
                itemType.isAssignableFrom(_entries[ii].getClass())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a random item of the specified type from this bag or null
     * if no item of the supplied type is contained within.
     */
    public Item randomItemOfType (Class itemType)
    {
        // Counting first lets an empty result return null before any selection is made.
        int icount = countItemsOfType(itemType);
        if (icount == 0) {
            return null;
        }

        int selection = ct.a(icount);
        int elength = _entries.length;
        for (int ii = 0; ii < elength; ii++) {
            if (_entries[ii] != null &&
                    itemType.isAssignableFrom(_entries[ii].getClass())) {
                // This uses the same match test as countItemsOfType, so selection counts down over
                // matches only. A selection of 0 returns the first match and icount - 1 returns
                // the last.
                if (selection-- == 0) {
                    return (Item)_entries[ii];
                }
            }
        }

        // if we're still here, we failed terribly
        return null;
    }

    /**
     * Sets up an access controller that will be consulted to determine
     * whether a user that wishes to put an item into this bag may do so
     * or whether a user that wishes to take an item from this bag should
     * be allowed to do so.
     */
    public void setAccessController (BagAccessController actrl)
    {
        _actrl = actrl;
    }

    /**
     * Returns true if the supplied player can put the supplied item into
     * this bag set. Without an access controller, nothing may be put.
     */
    public boolean canPutItem (YoUserObject user, Item item)
    {
        // If no access controller is set, put and take are both refused.
        return (_actrl != null) && _actrl.allowsPut(this, user, item);
    }

    /**
     * Returns true if the supplied player can take the supplied item from
     * this bag set. Without an access controller, nothing may be taken.
     */
    public boolean canTakeItem (YoUserObject user, Item item)
    {
        return (_actrl != null) && _actrl.allowsTake(this, user, item);
    }

    /** Our bag id. */
    protected int _bagId;

    /** The object that contains us. */
    protected transient BagContainer _container;

    /** The name by which we are known. */
    protected transient String _name;

    /** Our access controller, if we have one. */
    protected transient BagAccessController _actrl;
}
