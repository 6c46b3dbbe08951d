package com.garrotia.yohoho.bldg.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;

/**
 * Contains dynamic building state information.
 */
public class BuildingObject extends DObject
    implements PurseOwner
{
    /** The field name of the <code>buildingId</code> field. */
    public static final String BUILDING_ID = "buildingId";

    /** The field name of the <code>type</code> field. */
    public static final String TYPE = "type";

    /** The field name of the <code>name</code> field. */
    public static final String NAME = "name";

    /** The field name of the <code>purse</code> field. */
    public static final String PURSE = "purse";

    /** The field name of the <code>managers</code> field. */
    public static final String MANAGERS = "managers";

    /** The unique building id for this building. */
    public int buildingId;

    /** The type of building (building graphics). */
    public String type;

    /** Building name. */
    public String name;

    /** Contains the funds in this building's purse. */
    public Purse purse;

    /** An array containg the names of the few players who may act as
     * managers for the building. */
    public String[] managers;

    // documentation inherited
    public Purse getPurse (String id)
    {
        // Only the field name PURSE is accepted. Any other id throws IllegalArgumentException, and
        // a null id throws NullPointerException.
        if (id.equals(PURSE)) {
            return purse;
        }
        throw new IllegalArgumentException("Invalid purse " + id);
    }

    // documentation inherited
    public void setPurse (String id, Purse purse)
    {
        // The same rule applies as in getPurse. A match goes through the single-argument setter,
        // so the change is still requested.
        if (id.equals(PURSE)) {
            setPurse(purse);
        } else {
            throw new IllegalArgumentException("Invalid purse " + id);
        }
    }

    /**
     * Requests that the <code>buildingId</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setBuildingId (int buildingId)
    {
        // Every setter here requests the change first and then assigns the local field. Keep that
        // order when adding fields.
        requestAttributeChange(
            BUILDING_ID, Integer.valueOf(buildingId));
        this.buildingId = buildingId;
    }

    /**
     * Requests that the <code>type</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setType (String type)
    {
        requestAttributeChange(TYPE, type);
        this.type = type;
    }

    /**
     * Requests that the <code>name</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setName (String name)
    {
        requestAttributeChange(NAME, name);
        this.name = name;
    }

    /**
     * Requests that the <code>purse</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setPurse (Purse purse)
    {
        requestAttributeChange(PURSE, purse);
        this.purse = purse;
    }

    /**
     * Requests that the <code>managers</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setManagers (String[] managers)
    {
        requestAttributeChange(MANAGERS, managers);
        // The field takes the given array by reference. Later setManagersAt calls write into that
        // same array.
        this.managers = managers;
    }

    /**
     * Requests that the <code>idx</code>th element of
     * <code>managers</code> field be set to the specified value.
     * The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the
     * attribute did change. Proxied copies of this object (on clients)
     * will apply the value change when they received the attribute changed
     * notification.
     */
    public void setManagersAt (String value, int idx)
    {
        // idx must lie inside the current array. Out of range, the local write throws
        // ArrayIndexOutOfBoundsException after the update has already been requested. Writing null
        // empties a slot, which BuildingManagersPanel treats as room to add another manager.
        requestElementUpdate(MANAGERS, value, idx);
        this.managers[idx] = value;
    }
}
