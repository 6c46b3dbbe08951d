// Stand-in for the engine's place controller (runs the client side of the place it was made for).
package com.garrotia.crowd.client;

import com.samskivert.swing.ah;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.aq;

import java.util.ArrayList;

public abstract class PlaceController extends ah
{
    /** Called once, right after the controller is made for a place's config. */
    public void init (aq ctx, PlaceConfig config)
    {
        _ctx = ctx;
        _config = config;
        _view = createPlaceView();
        for (int ii = 0; ii < _delegates.size(); ii++) {
            ((PlaceControllerDelegate)_delegates.get(ii)).a(ctx, config);
        }
        didInit();
    }

    /** Makes the view of this place; a place with no view of its own returns null. */
    protected PlaceView createPlaceView ()
    {
        return null;
    }

    /** Called at the end of {@link #init}. */
    protected void didInit ()
    {
    }

    public PlaceView getPlaceView ()
    {
        return _view;
    }

    /** Hands the place to our view, then shows it, and hands the place to the delegates. */
    public void willEnterPlace (PlaceObject plobj)
    {
        _plobj = plobj;
        if (_view != null) {
            _view.a(plobj);
            _ctx.setPlaceView((ch)_view);
        }
        for (int ii = 0; ii < _delegates.size(); ii++) {
            ((PlaceControllerDelegate)_delegates.get(ii)).a(plobj);
        }
    }

    /** Called before the place is left, while its object may still be used (nothing to do here). */
    public void mayLeavePlace (PlaceObject plobj)
    {
    }

    /** Tells the view and the delegates that the place was left, and takes the view down. */
    public void didLeavePlace (PlaceObject plobj)
    {
        for (int ii = 0; ii < _delegates.size(); ii++) {
            ((PlaceControllerDelegate)_delegates.get(ii)).b(plobj);
        }
        if (_view != null) {
            _view.b(plobj);
            _ctx.clearPlaceView2((ch)_view);
        }
        _plobj = null;
    }

    protected void addDelegate (PlaceControllerDelegate delegate)
    {
        _delegates.add(delegate);
    }

    protected aq _ctx;
    protected PlaceConfig _config;
    protected PlaceView _view;
    protected PlaceObject _plobj;
    protected ArrayList _delegates = new ArrayList();
}
