// Stand-in for the engine's set entry added event.
package com.garrotia.presents.dobj;

public class EntryAddedEvent extends NamedEvent
{
    public EntryAddedEvent (int targetOid, String name, DSet.Entry entry)
    {
        super(targetOid, name);
        _entry = entry;
    }

    public DSet.Entry getEntry () { return _entry; }

    public boolean applyToObject (DObject target) throws cq
    {
        target.getSet(_name).add(_entry);
        return true;
    }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof ea) {
            ((ea)listener).entryAdded(this);
        }
    }

    protected DSet.Entry _entry;
}
