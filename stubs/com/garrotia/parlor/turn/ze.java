// Stand-in for the engine's turn game controller delegate (follows the turn holder of a turn game).
package com.garrotia.parlor.turn;

import com.garrotia.crowd.client.PlaceController;
import com.garrotia.crowd.client.PlaceControllerDelegate;
import com.garrotia.crowd.data.BodyObject;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;

/**
 * Tracks a turn game's object for its controller: a(PlaceObject) starts listening to it,
 * b(PlaceObject) stops, and each change of the turn holder field goes to turnDidChange.
 */
public class ze extends PlaceControllerDelegate
{
    public ze (zc controller)
    {
        super((PlaceController)controller);
        _tctrl = controller;
    }

    public void a (aq ctx, PlaceConfig config)
    {
        _ctx = ctx;
    }

    public void a (PlaceObject plobj)
    {
        _turnobj = (zj)plobj;
        plobj.addListener(_listener);
    }

    public void b (PlaceObject plobj)
    {
        plobj.removeListener(_listener);
        _turnobj = null;
    }

    /** True if it is our turn. */
    public boolean a ()
    {
        String holder = (_turnobj == null) ? null : _turnobj.getTurnHolder();
        return holder != null && holder.equals(((BodyObject)_ctx.getClient().i()).username);
    }

    /** The player index of the turn holder, or -1. */
    public int b ()
    {
        String holder = (_turnobj == null) ? null : _turnobj.getTurnHolder();
        String[] players = (_turnobj == null) ? null : _turnobj.getPlayers();
        for (int ii = 0; holder != null && ii < players.length; ii++) {
            if (holder.equals(players[ii])) {
                return ii;
            }
        }
        return -1;
    }

    protected AttributeChangeListener _listener = new AttributeChangeListener() {
        public void attributeChanged (AttributeChangedEvent event) {
            if (event.getName().equals(_turnobj.getTurnHolderFieldName())) {
                _tctrl.turnDidChange((String)event.getValue());
            }
        }
    };

    protected aq _ctx;
    protected zc _tctrl;
    protected zj _turnobj;
}
