// Stand-in for the engine's spot scene implementation (looks portals up in a spot scene model).
package com.garrotia.whirled.spot.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class h9
{
    public h9 (SpotSceneModel model)
    {
        _model = model;
        d();
    }

    public Portal a (int portalId)
    {
        return (Portal)_portals.get(new Integer(portalId));
    }

    public int b ()
    {
        return _portals.size();
    }

    /** The default entrance. */
    public Portal c ()
    {
        return a(_model.defaultEntranceId);
    }

    /** Rereads the portals after the model changed. */
    public void d ()
    {
        _portals.clear();
        for (int ii = 0; ii < _model.portals.length; ii++) {
            _portals.put(new Integer(_model.portals[ii].portalId), _model.portals[ii]);
        }
    }

    public Iterator f ()
    {
        return Arrays.asList(_model.portals).iterator();
    }

    protected SpotSceneModel _model;
    protected HashMap _portals = new HashMap();
}
