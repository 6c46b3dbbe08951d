package com.garrotia.yohoho.island.client;

import com.samskivert.util.ObserverList;
import com.garrotia.whirled.zone.client.arl;
import com.garrotia.whirled.zone.data.ZoneSummary;
import com.garrotia.yohoho.island.data.IslandZoneSummary;

/**
 * Handles zone events while in the island zone.
 */
class IslandZoneObserver extends arl
{
    IslandZoneObserver (IslandDirector director)
    {
        _director = director;
    }

    /**
     * -1 marks a zone that is not an island; only an IslandZoneSummary carries an island oid.
     */
    public void a (ZoneSummary summary)
    {
        // get the oid of the current island
        int islandOid = -1;
        if (summary instanceof IslandZoneSummary) {
            islandOid = ((IslandZoneSummary)summary).islandOid;
        }

        // if we're moving off an island...
        if (_director.getIslandObject() != null) {
            // bail if we're just switching scenes on the same island
            if (_director.getIslandObject().getOid() == islandOid) {
                // Moving between scenes of the same island leaves the subscription and the views
                // untouched.
                return;
            }
            // let's forget about that island
            _director._observers.apply(new ObserverList.ObserverOp() {
                public boolean apply (Object observer) {
                    ((IslandView)observer).release();
                    return true;
                }
            });

            // Views are released while getIslandObject() still returns the old island. The field
            // is nulled last, after the listener is removed and the director is deregistered for
            // that oid.
            _director.getIslandObject().removeListener(_director._listener);
            _director._ctx.getDObjectManager().b(_director.getIslandObject().getOid(), _director);
            _director._islandObj = null;
        }

        // subscribe to the new island
        if (islandOid != -1) {
            // _islandObj stays null until objectAvailable delivers the new island.
            _director._ctx.getDObjectManager().a(islandOid, _director);
        }
    }

    protected IslandDirector _director;
}
