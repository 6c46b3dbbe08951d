package com.garrotia.yohoho.data;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.whirled.spot.data.SpotSceneObject;

/**
 * Extends the basic scene services object with Yohoho specific bits.
 */
public class YoSceneObject extends SpotSceneObject
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the <code>parties</code> field. */
    public static final String PARTIES = "parties";

    /** The field name of the <code>tourneys</code> field. */
    public static final String TOURNEYS = "tourneys";
    // AUTO-GENERATED: FIELDS END

    /** Contains information on parties in this scene. */
    public DSet parties = new DSet();

    /** Contains information on tournaments in this scene. */
    public DSet tourneys = new DSet();

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the specified entry be added to the
     * <code>parties</code> set.
     */
    public void addToParties (DSet.Entry elem)
    {
        // Unlike setParties, nothing is assigned locally here; only the add request is made.
        requestEntryAdd(PARTIES, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>parties</code> set.
     */
    public void removeFromParties (Comparable key)
    {
        // Removal is by key, so key must match the one the target entry reports.
        requestEntryRemove(PARTIES, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>parties</code> set.
     */
    public void updateParties (DSet.Entry elem)
    {
        // Matched by key, so elem must carry the same key as the entry it replaces.
        requestEntryUpdate(PARTIES, elem);
    }

    /**
     * Requests that the <code>parties</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setParties (DSet value)
    {
        // Replaces the whole set in one change rather than entry by entry; stored locally right
        // after the request.
        requestAttributeChange(PARTIES, value);
        this.parties = value;
    }

    /**
     * Requests that the specified entry be added to the
     * <code>tourneys</code> set.
     */
    public void addToTourneys (DSet.Entry elem)
    {
        // Same as addToParties, applied to the TOURNEYS field.
        requestEntryAdd(TOURNEYS, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>tourneys</code> set.
     */
    public void removeFromTourneys (Comparable key)
    {
        // Key must match the one the target tourney entry reports.
        requestEntryRemove(TOURNEYS, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>tourneys</code> set.
     */
    public void updateTourneys (DSet.Entry elem)
    {
        // elem must carry the same key as the tourney entry it replaces.
        requestEntryUpdate(TOURNEYS, elem);
    }

    /**
     * Requests that the <code>tourneys</code> field be set to the
     * specified value. The local value will be updated immediately and
     * an event will be propagated through the system to notify all
     * listeners that the attribute did change.
     */
    public void setTourneys (DSet value)
    {
        // Whole-set replacement, request then local store, as with setParties.
        requestAttributeChange(TOURNEYS, value);
        this.tourneys = value;
    }
    // AUTO-GENERATED: METHODS END
}
