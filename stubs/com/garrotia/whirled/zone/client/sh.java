// Stand-in for the engine's zone director (moves us between zones and keeps the current zone).
package com.garrotia.whirled.zone.client;

import com.samskivert.util.ResultListener;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.whirled.client.f1;
import com.garrotia.whirled.data.SceneMarshaller;
import com.garrotia.whirled.util.ap;
import com.garrotia.whirled.zone.data.ZoneSummary;

import java.util.ArrayList;

public class sh
{
    public sh (ap ctx, f1 scdir)
    {
        _ctx = ctx;
        _scdir = scdir;
    }

    public void a (gb observer)
    {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    /** The summary of the zone we are in, or null. */
    public ZoneSummary a ()
    {
        return _summary;
    }

    /** Asks the server to move us to the scene of the zone; false if the move is refused. */
    public boolean a (int zoneId, int sceneId)
    {
        return a(zoneId, sceneId, null);
    }

    /** As {@link #a(int,int)}, telling the listener how the move went. */
    public boolean a (int zoneId, int sceneId, final ResultListener listener)
    {
        if (!_scdir.mayMoveTo(sceneId)) {
            return false;
        }
        for (Object obs : _observers.toArray()) {
            ((gb)obs).b(zoneId);
        }
        _marsh.moveTo(_ctx.getClient(), zoneId, sceneId, _scdir.cachedVersion(sceneId),
                      _scdir.moveListener(new InvocationService.ResultListener() {
            public void requestProcessed (Object result) {
                _summary = (ZoneSummary)((Object[])result)[3];
                for (Object obs : _observers.toArray()) {
                    ((gb)obs).a(_summary);
                }
                if (listener != null) {
                    listener.requestCompleted(_summary);
                }
            }
            public void requestFailed (String reason) {
                for (Object obs : _observers.toArray()) {
                    ((gb)obs).e(reason);
                }
                if (listener != null) {
                    listener.requestFailed(new Exception(reason));
                }
            }
        }));
        return true;
    }

    protected ap _ctx;
    protected f1 _scdir;
    protected ZoneSummary _summary;
    protected ArrayList _observers = new ArrayList();
    protected SceneMarshaller _marsh = new SceneMarshaller();
}
