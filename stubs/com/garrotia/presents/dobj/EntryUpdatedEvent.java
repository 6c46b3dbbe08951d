// Stand-in for the engine's set entry updated event.
package com.garrotia.presents.dobj;

public class EntryUpdatedEvent extends NamedEvent
{
    public EntryUpdatedEvent (int targetOid, String name, DSet.Entry entry)
    {
        super(targetOid, name);
        _entry = entry;
    }

    public DSet.Entry getEntry () { return _entry; }

    public DSet.Entry getOldEntry () { return _oldEntry; }

    public boolean applyToObject (DObject target) throws cq
    {
        _oldEntry = target.getSet(_name).update(_entry);
        return true;
    }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof ea) {
            ((ea)listener).entryUpdated(this);
        }
    }

    protected DSet.Entry _entry;
    protected transient DSet.Entry _oldEntry;
}
