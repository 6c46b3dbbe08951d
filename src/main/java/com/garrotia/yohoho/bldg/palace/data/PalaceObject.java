package com.garrotia.yohoho.bldg.palace.data;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.item.data.BagContainer;
import com.garrotia.yohoho.item.data.BagSet;
import com.garrotia.yohoho.item.data.Item;

/**
 * Contains data released to clients concerning the state of the palace.
 *
 */
public class PalaceObject extends BuildingObject
    implements BagContainer
{
    /** The field name of the <code>palaceService</code> field. */
    public static final String PALACE_SERVICE = "palaceService";

    /** The field name of the <code>inventory</code> field. */
    public static final String INVENTORY = "inventory";

    // from BagContainer
    public BagSet getBagSet (String name)
    {
        // INVENTORY is the only bag. Any other name, including null, throws
        // IllegalArgumentException.
        if (INVENTORY.equals(name)) {
            return inventory;

        } else {
            throw new IllegalArgumentException("Invalid bag " + name);
        }
    }

    // from BagContainer
    public void addItem (String name, Item item)
    {
        // Goes through a requested entry add rather than touching the set directly.
        if (INVENTORY.equals(name)) {
            addToInventory(item);

        } else {
            throw new IllegalArgumentException("Invalid bag " + name);
        }
    }

    // from BagContainer
    public void removeItem (String name, Item item)
    {
        if (INVENTORY.equals(name)) {
            // The item itself is used as the removal key.
            removeFromInventory(item);

        } else {
            throw new IllegalArgumentException("Invalid bag " + name);
        }
    }

    /**
     * Requests that <code>palaceService</code> be set to the specified value.
     */
    public void setPalaceService (PalaceMarshaller palaceService)
    {
        // Issues the change request and also sets the local field right away.
        requestAttributeChange(PALACE_SERVICE, palaceService);
        this.palaceService = palaceService;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>inventory</code> set.
     */
    public void addToInventory (DSet.Entry elem)
    {
        // Only requests the add; nothing is written to the inventory field here.
        requestEntryAdd(INVENTORY, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>inventory</code> set.
     */
    public void removeFromInventory (Comparable key)
    {
        // The key must match the key of an entry already in the set.
        requestEntryRemove(INVENTORY, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>inventory</code> set.  The entry is assumed to have
     * already been added to the set.
     */
    public void updateInventory (DSet.Entry elem)
    {
        requestEntryUpdate(INVENTORY, elem);
    }

    /**
     * Requests that <code>inventory</code> be set to the specified value.
     */
    public void setInventory (BagSet inventory)
    {
        // As with setPalaceService, the request is sent and the local field is replaced at once.
        requestAttributeChange(INVENTORY, inventory);
        this.inventory = inventory;
    }

    /** A reference to the marshalling class for our service. */
    public PalaceMarshaller palaceService;

    /** The items that comprise the palace inventory. */
    public BagSet inventory;
}
