// Stand-in for the engine's safe subscriber: subscribes once, and drops an object that arrives after unsubscribing.
package com.garrotia.presents.util;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.b8;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;

public class a66 implements dn
{
    public a66 (int oid, dn subscriber)
    {
        _oid = oid;
        _subscriber = subscriber;
    }

    /** Subscribes through the given object manager. */
    public void a (b8 omgr)
    {
        if (!_active) {
            _active = true;
            omgr.a(_oid, this);
        }
    }

    /** Subscribes through the client's object manager. */
    public void a (com.garrotia.presents.client.Client client)
    {
        a(client.g());
    }

    /** Unsubscribes from the client's object manager. */
    public void b (com.garrotia.presents.client.Client client)
    {
        b(client.g());
    }

    /** Unsubscribes; a subscription still under way is dropped when it completes. */
    public void b (b8 omgr)
    {
        if (_active) {
            _active = false;
            if (_object != null) {
                omgr.b(_oid, _subscriber);
                _object = null;
            }
        }
    }

    public void objectAvailable (DObject object)
    {
        if (_active) {
            _object = object;
            _subscriber.objectAvailable(object);
        }
    }

    public void requestFailed (int oid, cq cause)
    {
        if (_active) {
            _active = false;
            _subscriber.requestFailed(oid, cause);
        }
    }

    protected int _oid;
    protected dn _subscriber;
    protected boolean _active;
    protected DObject _object;
}
