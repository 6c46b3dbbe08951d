// Stand-in for the engine's set entry removed event.
package com.garrotia.presents.dobj;

public class EntryRemovedEvent extends NamedEvent
{
    public EntryRemovedEvent (int targetOid, String name, Comparable key)
    {
        super(targetOid, name);
        _key = key;
    }

    public Comparable getKey () { return _key; }

    public DSet.Entry getOldEntry () { return _oldEntry; }

    public boolean applyToObject (DObject target) throws cq
    {
        _oldEntry = target.getSet(_name).removeKey(_key);
        return true;
    }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof ea) {
            ((ea)listener).entryRemoved(this);
        }
    }

    protected Comparable _key;
    protected transient DSet.Entry _oldEntry;
}
