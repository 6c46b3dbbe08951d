// Stand-in for the engine's invocation listener that logs a failed request.
package com.garrotia.presents.client;

import com.samskivert.util.Log;

public class an0 implements InvocationService.ConfirmListener
{
    public an0 (Log log, String errmsg)
    {
        _log = log;
        _errmsg = errmsg;
    }

    public void requestProcessed () {}

    public void requestFailed (String reason) { _log.c(_errmsg + " [reason=" + reason + "]."); }

    protected Log _log;
    protected String _errmsg;
}
