package com.garrotia.yohoho.bldg.client;

import com.samskivert.util.ObserverList;
import com.garrotia.crowd.client.d5;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.dq;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.bldg.BuildingLog;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;

/**
 * The building director takes care of activities that pertain to all
 * buildings. It doesn't do much, but keeps things a little more
 * code-shielded for building code than would be the case if it didn't
 * exist.
 */
public class BuildingDirector extends dq
    implements d5, dn
{
    /**
     * Creates a building director and initializes it with the specified
     * context.
     */
    public BuildingDirector (YoClientContext context)
    {
        super(context);
        _ctx = context;
    }

    /**
     * Registers this director as a location observer.
     */
    public void init ()
    {
        _ctx.c().a(this);
    }

    /**
     * Returns the building object we're currently dealing with.
     */
    public BuildingObject getBuildingObject ()
    {
        return _buildingObject;
    }

    /**
     * Adds an observer to be notified of building-related events.
     */
    public void addObserver (BuildingObserver observer)
    {
        // An observer added twice during a pending change is queued twice.
        if (_locationChanged) {
            // wait until the place has been entered before we add the
            // observer (otherwise it will miss out on much goodness)
            _pendingObservers.add(observer);

        } else {
            // With no change pending, the observer is added, and it is told at once if a building
            // object is current.
            _observers.add(observer);
            // if we're over a building, immediately pass that on
            if (_buildingObject != null) {
                observer.enteredBuilding(_buildingObject);
            }
        }
    }

    /**
     * Removes an observer from the building observer list.
     */
    public void removeObserver (BuildingObserver observer)
    {
        // A pending observer was never told of a building, so it is removed without a leftBuilding
        // call.
        if (_pendingObservers.remove(observer)) {
            // removal complete
            return;
        }
        // leftBuilding is sent whenever a building is current, even if the observer was never
        // registered.
        _observers.remove(observer);
        // if we're over a building, let the observer know that the
        // building has left
        if (_buildingObject != null) {
            observer.leftBuilding();
        }
    }

    // documentation inherited
    protected void b (av client)
    {
        // Location changes are tracked only while logged on; the listener is removed again at
        // logoff.
        super.b(client);

        // keep an eye on the client object so that we know where they
        // are and can thus get the correct building object
        _ctx.getUserObject().addListener(_locationListener);
    }

    // documentation inherited
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);

        // no longer need to monitor the location
        _ctx.getUserObject().removeListener(_locationListener);
        // Reset so that observers added after logoff are not parked waiting for a place entry.
        _locationChanged = false;
    }

    // documentation inherited
    public boolean a (int placeId)
    {
        return true;
    }

    // documentation inherited
    public void a (PlaceObject place)
    {
        // keep track of whether or not we're on a building scene
        int bldgOid = -1;
        // -1 marks a place that is not a building scene.
        if (place instanceof BuildingSceneObject) {
            bldgOid = ((BuildingSceneObject)place).buildingOid;
        }

        // Leaving, or moving to a different building's scene, clears the old object first.
        // Observers therefore get leftBuilding before any new enteredBuilding.
        if ((_buildingObject != null) && (_buildingObject.getOid() != bldgOid)) {
            // we left the building with which we had an existing
            // building object, so report that to our observers
            clearBuilding();
        }

        // we have now entered the new place, so switch back to stable
        // location mode and notify any pending observers
        _locationChanged = false;
        // The flag must be cleared before this loop. Otherwise addObserver would put each observer
        // back into the pending list, and the loop would never end.
        while (_pendingObservers.size() > 0) {
            addObserver((BuildingObserver)_pendingObservers.remove(0));
        }

        // if we entered a building scene, subscribe to the associated
        // building object
        if ((bldgOid != -1) &&
            ((_buildingObject == null) || (_buildingObject.getOid() != bldgOid))) {
            // Subscribes only when the building is not already held, so re-entering the same
            // building's scene keeps the current subscription. The result arrives in
            // objectAvailable or requestFailed.
            _ctx.b().a(bldgOid, this);
        }
    }

    // documentation inherited
    public void a (int placeId, String reason)
    {
        // nothing to do here
    }

    // documentation inherited from interface
    public void objectAvailable (DObject object)
    {
        // make sure we don't accidentally stomp on an existing
        // building object
        if (_buildingObject != null) {
            // An object that arrives while another is held is logged. The old one is cleared, with
            // leftBuilding sent to observers, before the new one is taken.
            BuildingLog.info("Zoiks! Got new building object but have old one " +
                    "[old=" + _buildingObject + ", new=" + object + "].");
            // best not to leave an old object floating around
            clearBuilding();
        }

        // we've arrived in a building, make a note
        _buildingObject = (BuildingObject)object;

        // and report it to our observers
        _observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object observer) {
                ((BuildingObserver)observer).enteredBuilding(_buildingObject);
                return true;
            }
        });
    }

    // documentation inherited from interface
    public void requestFailed (int oid, cq cause)
    {
        // A failure is only logged. _buildingObject stays null, so observers never get
        // enteredBuilding for this building.
        BuildingLog.info("Failed to fetch building object [boid=" + oid +
                ", cause=" + cause + "].");
    }

    /**
     * Do the bookkeeping necessary when we exit a building.
     */
    protected void clearBuilding ()
    {
        // clear out our subscription
        _ctx.b().b(_buildingObject.getOid(), this);
        // Callers must ensure _buildingObject is non-null. The unsubscribe above needs its oid, so
        // the field is nulled only afterward.
        _buildingObject = null;

        // and report that to our observers
        _observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object observer) {
                ((BuildingObserver)observer).leftBuilding();
                return true;
            }
        });
    }

    /** Notifies us when our user's location has changed. */
    protected ez _locationListener = new ez() {
        public void attributeChanged (AttributeChangedEvent event) {
            // Only the location attribute sets the flag. It is cleared when the new place is
            // entered.
            if (event.getName().equals("location")) {
                // if our location changed, flag that fact
                _locationChanged = true;
            }
        }
    };

    /** A casted reference to our context. */
    protected YoClientContext _ctx;

    /** Our current building object. */
    protected BuildingObject _buildingObject;

    /** Observers to notify about building goings-on. */
    protected ObserverList _observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);

    /** We don't want to notify our observers of building state about
     * events that are generated in response to leaving the previous
     * place, so when we're notified that our location has changed, we
     * hold newly added observers until the new place has been entered. */
    protected boolean _locationChanged = false;

    /** Observers that are pending notification because they were added
     * before we had entered the new place. */
    protected ArrayList _pendingObservers = new ArrayList();
}
