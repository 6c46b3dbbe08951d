// Stand-in for the engine's attribute changed event.
package com.garrotia.presents.dobj;

/**
 * Applying sets the new value on the target; ez listeners also get attributeChanged.
 */
public class AttributeChangedEvent extends NamedEvent
{
    public AttributeChangedEvent (int targetOid, String name, Object value, Object oldValue)
    {
        super(targetOid, name);
        _value = value;
        _oldValue = oldValue;
    }

    public Object getValue () { return _value; }

    public Object getOldValue () { return _oldValue; }

    public int getIntValue () { return ((Number)_value).intValue(); }

    public boolean applyToObject (DObject target) throws cq
    {
        target.setAttribute(_name, _value);
        return true;
    }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof ez) {
            ((ez)listener).attributeChanged(this);
        }
    }

    protected Object _value, _oldValue;
}
