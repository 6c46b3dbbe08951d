/*
 * Batches vessel additions, updates and removals for one target object into a single event, and
 * applying it leaves the target unchanged. The constructor sizes the arrays from the declared
 * counts. Added states fill the front of _states and updates follow them, each with its own write
 * cursor. A count of zero leaves its array null, and the count getters report zero in that case.
 */
package com.garrotia.yohoho.sea.data;

import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;

public class SeaUpdateEvent extends DEvent
{
    public SeaUpdateEvent ()
    {
    }

    public SeaUpdateEvent (int targetOid, int additions, int removals, int updates)
    {
        super(targetOid);

        if (additions > 0) {
            _recon = new VesselRecon[additions];
        }
        // For example, additions 2 and updates 3 give five slots: adds fill 0 and 1, and updates
        // start at 2.
        if (additions + updates > 0) {
            _states = new SeaState[additions + updates];
        }
        // we start out at the end of the added records
        _uppos = additions;

        if (removals > 0) {
            _removals = new int[removals];
        }
    }

    public int getAddedCount ()
    {
        return (_recon == null) ? 0 : _recon.length;
    }

    public VesselRecon getAddedRecon (int index)
    {
        return _recon[index];
    }

    public SeaState getAddedState (int index)
    {
        return _states[index];
    }

    public int getUpdatedCount ()
    {
        // With 2 adds and 5 slots this reports 3, and getUpdatedState(0) reads _states[2].
        return (_states == null) ? 0 : (_states.length - getAddedCount());
    }

    public SeaState getUpdatedState (int index)
    {
        return _states[index + getAddedCount()];
    }

    public int getRemovedCount ()
    {
        return (_removals == null) ? 0 : _removals.length;
    }

    public int getRemoved (int index)
    {
        return _removals[index];
    }

    public void removeVessel (int vesselId)
    {
        // Must be called at most as many times as the removals count given to the constructor.
        _removals[_rempos++] = vesselId;
    }

    public void addVessel (VesselRecon recon, SeaState state)
    {
        _recon[_addpos] = recon;
        // Recon and state share the same index, so getAddedRecon(i) pairs with getAddedState(i).
        _states[_addpos++] = state;
    }

    public void updateVessel (SeaState state)
    {
        _states[_uppos++] = state;
    }

    @Override
    public boolean applyToObject (DObject target)
        throws ObjectAccessException
    {
        // nothing is applied to the target object
        return true;
    }

    protected VesselRecon[] _recon;
    protected SeaState[] _states;
    protected int[] _removals;

    protected transient int _addpos, _uppos, _rempos;
}
