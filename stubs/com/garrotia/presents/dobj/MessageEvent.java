// Stand-in for the engine's message event: a named message with arguments sent to an object's listeners.
package com.garrotia.presents.dobj;

public class MessageEvent extends NamedEvent
{
    public MessageEvent (int targetOid, String name, Object[] args)
    {
        super(targetOid, name);
        _args = args;
    }

    public Object[] getArgs () { return _args; }

    protected void notifyListener (Object listener)
    {
        super.notifyListener(listener);
        if (listener instanceof d6) {
            ((d6)listener).messageReceived(this);
        }
    }

    protected Object[] _args;
}
