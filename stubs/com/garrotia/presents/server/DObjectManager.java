// Stand-in for the engine's distributed object manager: one in-process manager for server and client.
package com.garrotia.presents.server;

import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.presents.dobj.b8;
import com.garrotia.presents.dobj.dn;
import java.awt.EventQueue;
import java.util.HashMap;

public class DObjectManager implements b8
{
    /** Takes the object in, giving it the next oid; returns it. */
    public DObject registerObject (DObject object)
    {
        synchronized (_objects) {
            object.setManager(this, ++_nextOid);
            _objects.put(object.getOid(), object);
        }
        return object;
    }

    public DObject getObject (int oid)
    {
        synchronized (_objects) {
            return (DObject)_objects.get(oid);
        }
    }

    public void a (final int oid, final dn subscriber)
    {
        EventQueue.invokeLater(new Runnable() {
            public void run () {
                DObject object = getObject(oid);
                if (object == null) {
                    subscriber.requestFailed(oid, new ObjectAccessException("m.no_such_object " + oid));
                } else {
                    subscriber.objectAvailable(object);
                }
            }
        });
    }

    public void b (int oid, dn subscriber)
    {
        DObject object = getObject(oid);
        if (object != null && subscriber instanceof com.garrotia.presents.dobj.ay) {
            object.removeListener((com.garrotia.presents.dobj.ay)subscriber);
        }
    }

    /** Applies the event to its target and tells the target's listeners, on the AWT thread. */
    public void a (final DEvent event)
    {
        runOnAwt(new Runnable() {
            public void run () {
                DObject target = getObject(event.getTargetOid());
                if (target == null) {
                    PresentsServer.log.warning("Event for unknown object dropped: " + event);
                } else {
                    target.dispatchEvent(event);
                }
            }
        });
    }

    /** Runs the code now if on the AWT thread, else queues it there. */
    public static void runOnAwt (Runnable code)
    {
        if (EventQueue.isDispatchThread()) {
            code.run();
        } else {
            EventQueue.invokeLater(code);
        }
    }

    protected HashMap _objects = new HashMap();
    protected int _nextOid;
}
