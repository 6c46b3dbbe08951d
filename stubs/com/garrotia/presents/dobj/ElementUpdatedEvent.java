// Stand-in for the engine's array element updated event.
package com.garrotia.presents.dobj;

import java.lang.reflect.Array;

public class ElementUpdatedEvent extends NamedEvent
{
    public ElementUpdatedEvent (
        int targetOid, String name, Object value, Object oldValue, int index)
    {
        super(targetOid, name);
        _value = value;
        _oldValue = oldValue;
        _index = index;
    }

    public Object getValue () { return _value; }

    public Object getOldValue () { return _oldValue; }

    public int getIntValue () { return ((Number)_value).intValue(); }

    public int getIndex () { return _index; }

    public boolean applyToObject (DObject target) throws cq
    {
        Object array = target.getAttribute(_name);
        try {
            Array.set(array, _index, _value);
        } catch (IllegalArgumentException iae) {
            throw new ObjectAccessException("Cannot set " + _name + "[" + _index + "]: " + iae);
        }
        return true;
    }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof ff) {
            ((ff)listener).elementUpdated(this);
        }
    }

    protected Object _value, _oldValue;
    protected int _index;
}
