// Stand-in for the engine's location director (enters the place the server moved us to).
package com.garrotia.crowd.client;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.miso.client.ik;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class d9
{
    public d9 (aq ctx)
    {
        _ctx = ctx;
        // the directors made with us register their scene object action handlers as our client's
        // (the launcher sets its clients up one after another)
        ik.setContext(ctx);
        // the occupant and chat directors, made before us, follow our moves
        a(ctx.getOccupantDirector());
        a(ctx.getChatDirector());
    }

    public void a (d5 observer)
    {
        if (observer != null && !_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    public void b (d5 observer)
    {
        _observers.remove(observer);
    }

    public PlaceObject getPlaceObject ()
    {
        return _plobj;
    }

    /** The view of the current place, or null. */
    public JComponent a ()
    {
        return (_controller == null) ? null : (JComponent)_controller.getPlaceView();
    }

    /** Asks the observers whether we may move to the place; any one of them may refuse. */
    public boolean mayMoveTo (int placeId)
    {
        for (Object obs : _observers.toArray()) {
            if (!((d5)obs).a(placeId)) {
                log.info("Move to " + placeId + " refused by " + obs + ".");
                return false;
            }
        }
        return true;
    }

    /**
     * Called when the server has moved us to the place: fetches its object, makes the controller
     * its config names, and enters the place.
     */
    public void didMoveTo (final int placeOid, final PlaceConfig config)
    {
        _ctx.getClient().g().a(placeOid, new dn() {
            public void objectAvailable (DObject object) {
                enterPlace((PlaceObject)object, config);
            }
            public void requestFailed (int oid, cq cause) {
                failedToMoveTo(oid, cause.getMessage());
            }
        });
    }

    /** Tells the observers that a move failed. */
    public void failedToMoveTo (int placeId, String reason)
    {
        log.info("Move to " + placeId + " failed: " + reason);
        for (Object obs : _observers.toArray()) {
            ((d5)obs).a(placeId, reason);
        }
    }

    protected void enterPlace (PlaceObject plobj, PlaceConfig config)
    {
        // the place's controller registers and removes its object action handlers as our client's
        Object octx = ik.setContext(_ctx);
        try {
            if (_controller != null) {
                _controller.didLeavePlace(_plobj);
            }
            _plobj = plobj;
            _controller = config.createController();
            _controller.init(_ctx, config);
            _controller.willEnterPlace(plobj);
        } finally {
            ik.setContext(octx);
        }
        log.info("Entered " + plobj + " with " + _controller.getClass().getName() + ".");
        for (Object obs : _observers.toArray()) {
            ((d5)obs).a(plobj);
        }
    }

    protected static final Logger log = Logger.getLogger("crowd");

    protected aq _ctx;
    protected ArrayList _observers = new ArrayList();
    protected PlaceController _controller;
    protected PlaceObject _plobj;
}
