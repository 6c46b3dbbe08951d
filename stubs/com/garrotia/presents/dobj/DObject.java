// Stand-in for the engine's distributed object base class.
package com.garrotia.presents.dobj;

import com.garrotia.io.Streamable;
import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class DObject implements Streamable
{
    public int getOid () { return _oid; }

    /** Returns a short description of this object (its class and oid), for log messages. */
    public String which () { return getClass().getSimpleName() + ":" + _oid; }

    /** Called by the object manager that takes this object in. */
    public void setManager (b8 omgr, int oid)
    {
        _omgr = omgr;
        _oid = oid;
    }

    public void addListener (ay listener)
    {
        if (!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    public void removeListener (ay listener) { _listeners.remove(listener); }

    /** Returns the value of the named public field. */
    public Object getAttribute (String name) throws ObjectAccessException
    {
        try {
            return field(name).get(this);
        } catch (IllegalAccessException iae) {
            throw new ObjectAccessException("Cannot read " + name + ": " + iae);
        }
    }

    /** Sets the named public field. */
    public void setAttribute (String name, Object value) throws ObjectAccessException
    {
        try {
            field(name).set(this, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new ObjectAccessException("Cannot set " + name + ": " + e);
        }
    }

    /** Returns the named set field. */
    public DSet getSet (String name) throws ObjectAccessException
    {
        Object set = getAttribute(name);
        if (!(set instanceof DSet)) {
            throw new ObjectAccessException("No set named " + name + " in " + this);
        }
        return (DSet)set;
    }

    /** Posts an event on this object: it is applied and handed to the listeners on the AWT thread. */
    public void postEvent (DEvent event)
    {
        if (_tevents != null) {
            _tevents.add(event);
        } else if (_omgr != null) {
            _omgr.a(event);
        } else {
            final DEvent fevent = event;
            if (EventQueue.isDispatchThread()) {
                dispatchEvent(fevent);
            } else {
                EventQueue.invokeLater(new Runnable() {
                    public void run () { dispatchEvent(fevent); }
                });
            }
        }
    }

    public void postMessage (String name, Object[] args)
    {
        postEvent(new MessageEvent(_oid, name, args));
    }

    /** Applies the event to this object and tells the listeners; the object manager calls this. */
    public void dispatchEvent (DEvent event)
    {
        try {
            if (!event.applyToObject(this)) {
                return;
            }
        } catch (cq e) {
            System.err.println("Failed to apply " + event + " to " + this + ": " + e.getMessage());
            return;
        }
        for (Object listener : _listeners.toArray()) {
            // a listener removed by an earlier one while this event is told hears no more
            if (!_listeners.contains(listener)) {
                continue;
            }
            try {
                event.notifyListener(listener);
            } catch (RuntimeException re) {
                System.err.println("Listener failed on " + event + ": " + re);
                re.printStackTrace();
            }
        }
    }

    /** Holds back the events posted from now on until {@link #commitTransaction}. */
    public void startTransaction ()
    {
        if (_tcount++ == 0) {
            _tevents = new ArrayList();
        }
    }

    /** Posts, in order, the events held back since {@link #startTransaction}. */
    public void commitTransaction ()
    {
        if (_tcount == 0 || --_tcount > 0) {
            return;
        }
        ArrayList events = _tevents;
        _tevents = null;
        for (Object event : events) {
            postEvent((DEvent)event);
        }
    }

    public String toString ()
    {
        StringBuffer buf = new StringBuffer(getClass().getSimpleName()).append("[");
        toString(buf);
        return buf.append("]").toString();
    }

    protected void toString (StringBuffer buf)
    {
        buf.append("oid=").append(_oid);
    }

    protected void requestAttributeChange (String name, Object value)
    {
        Object old = null;
        try {
            old = getAttribute(name);
        } catch (ObjectAccessException oae) {
            System.err.println(oae.getMessage());
        }
        postEvent(new AttributeChangedEvent(_oid, name, value, old));
    }

    protected void requestElementUpdate (String name, Object value, int index)
    {
        Object old = null;
        try {
            old = java.lang.reflect.Array.get(getAttribute(name), index);
        } catch (Exception e) {
            System.err.println("No element " + name + "[" + index + "] in " + this);
        }
        postEvent(new ElementUpdatedEvent(_oid, name, value, old, index));
    }

    protected void requestEntryAdd (String name, DSet.Entry entry)
    {
        postEvent(new EntryAddedEvent(_oid, name, entry));
    }

    protected void requestEntryRemove (String name, Comparable key)
    {
        postEvent(new EntryRemovedEvent(_oid, name, key));
    }

    protected void requestEntryUpdate (String name, DSet.Entry entry)
    {
        postEvent(new EntryUpdatedEvent(_oid, name, entry));
    }

    protected Field field (String name) throws ObjectAccessException
    {
        try {
            return getClass().getField(name);
        } catch (NoSuchFieldException nsfe) {
            throw new ObjectAccessException("No field " + name + " in " + getClass().getName());
        }
    }

    protected int _oid;
    protected transient b8 _omgr;
    protected transient ArrayList _listeners = new ArrayList();
    protected transient ArrayList _tevents;
    protected transient int _tcount;
}
