// Stand-in for the engine's invocation response event, posted to the caller's client object.
package com.garrotia.presents.dobj;

public class InvocationResponseEvent extends DEvent
{
    public InvocationResponseEvent (int targetOid, int requestId, int methodId, Object[] args)
    {
        super(targetOid);
        _requestId = requestId;
        _methodId = methodId;
        _args = args;
    }

    public int getRequestId () { return _requestId; }

    public int getMethodId () { return _methodId; }

    public Object[] getArgs () { return _args; }

    protected int _requestId, _methodId;
    protected Object[] _args;
}
