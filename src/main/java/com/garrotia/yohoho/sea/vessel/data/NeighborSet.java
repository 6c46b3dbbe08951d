package com.garrotia.yohoho.sea.vessel.data;

import com.samskivert.util.HashIntMap;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.sea.data.SeaState;

import java.util.Iterator;

/**
 * The vessels near a vessel: their sea states, kept as the set's entries, and their recon
 * records, both found by vessel id.
 */
public class NeighborSet extends DSet
{
    /**
     * Adds a neighbor, or replaces the records held for it.
     */
    public void addNeighbor (VesselRecon recon, SeaState state)
    {
        _recons.put(state.vesselId, recon);
        if (!add(state)) {
            update(state);
        }
    }

    /**
     * Replaces the sea state of a neighbor we hold.
     */
    public void updateNeighbor (SeaState state)
    {
        update(state);
    }

    /**
     * Drops the neighbor with the given id.
     */
    public void removeNeighbor (int vesselId)
    {
        _recons.remove(vesselId);
        removeKey(probe(vesselId));
    }

    /**
     * Returns the sea state of the given neighbor, or null.
     */
    public SeaState lookupState (int vesselId)
    {
        return (SeaState)get(probe(vesselId));
    }

    /**
     * Returns the recon record of the given neighbor, or null.
     */
    public VesselRecon lookupRecon (int vesselId)
    {
        return (VesselRecon)_recons.get(vesselId);
    }

    /**
     * Returns the sea state of the neighbor at the given index, in vessel id order.
     */
    public SeaState getState (int index)
    {
        Iterator iter = entries();
        for (int ii = 0; ii < index; ii++) {
            iter.next();
        }
        return (SeaState)iter.next();
    }

    /**
     * Returns the recon record of the neighbor at the given index, in vessel id order.
     */
    public VesselRecon getRecon (int index)
    {
        return lookupRecon(getState(index).vesselId);
    }

    protected static SeaState probe (int vesselId)
    {
        return new SeaState(vesselId, (short)0, (short)0);
    }

    protected HashIntMap _recons = new HashIntMap();
}
