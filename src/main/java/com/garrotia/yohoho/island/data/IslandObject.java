package com.garrotia.yohoho.island.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Used to track the public information associated with an island.
 */
public class IslandObject extends DObject
{
    /** The field name of the <code>summary</code> field. */
    public static final String SUMMARY = "summary";

    /** The field name of the <code>population</code> field. */
    public static final String POPULATION = "population";

    /** The field name of the <code>buildings</code> field. */
    public static final String BUILDINGS = "buildings";
    // AUTO-GENERATED: FIELDS END

    /** The summary of this island's information. */
    public IslandSummary summary;

    /** The current population of this island. */
    public int population;

    /** A set containing the placed buildings on this island. */
    public DSet buildings = new DSet();

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>summary</code> field be set to the specified
     * value. The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the attribute
     * did change. Proxied copies of this object (on clients) will apply the
     * value change when they received the attribute changed notification.
     */
    public void setSummary (IslandSummary value)
    {
        // IslandDirector matches this SUMMARY name to call updateSummary, so the constant must
        // keep equal to the field name.
        requestAttributeChange(SUMMARY, value);
        this.summary = value;
    }

    /**
     * Requests that the <code>population</code> field be set to the specified
     * value. The local value will be updated immediately and an event will be
     * propagated through the system to notify all listeners that the attribute
     * did change. Proxied copies of this object (on clients) will apply the
     * value change when they received the attribute changed notification.
     */
    public void setPopulation (int value)
    {
        // Population is boxed to Integer for the event; the int field is written after the
        // request.
        requestAttributeChange(POPULATION, new Integer(value));
        this.population = value;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>buildings</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void addToBuildings (DSet.Entry elem)
    {
        // Unlike the setters, the entry methods leave the local set untouched; buildings changes
        // only when the event is applied.
        requestEntryAdd(BUILDINGS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from the
     * <code>buildings</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void removeFromBuildings (Comparable key)
    {
        // The key must equal the getKey value of the entry to be removed.
        requestEntryRemove(BUILDINGS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>buildings</code> set. The set will not change until the event is
     * actually propagated through the system.
     */
    public void updateBuildings (DSet.Entry elem)
    {
        requestEntryUpdate(BUILDINGS, elem);
    }

    /**
     * Requests that the <code>buildings</code> field be set to the
     * specified value. Generally one only adds, updates and removes entries
     * of a distributed set, but certain situations call for a complete
     * replacement of the set value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the attribute
     * changed notification.
     */
    public void setBuildings (DSet value)
    {
        // This replaces the whole set at once and, unlike the entry methods, updates the local
        // field immediately.
        requestAttributeChange(BUILDINGS, value);
        this.buildings = value;
    }
    // AUTO-GENERATED: METHODS END
}
