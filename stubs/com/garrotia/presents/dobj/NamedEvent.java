// Stand-in for the engine's event about one named field of an object.
package com.garrotia.presents.dobj;

public abstract class NamedEvent extends DEvent
{
    public NamedEvent (int targetOid, String name)
    {
        super(targetOid);
        _name = name;
    }

    public String getName () { return _name; }

    public String toString ()
    {
        return getClass().getSimpleName() + "[toid=" + _toid + ", name=" + _name + "]";
    }

    protected String _name;
}
