// Stand-in for the engine's invocation director: sends requests, routes their answers and notifications.
package com.garrotia.presents.client;

import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.data.InvocationMarshaller.ListenerMarshaller;
import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.presents.dobj.ax;
import java.util.HashMap;

public class InvocationDirector implements ax
{
    public InvocationDirector (Client client) { _client = client; }

    /** Registers a decoder for the notifications of its receiver. */
    public void a (afg decoder) { _decoders.put(decoder.a(), decoder); }

    /** Unregisters the decoder of the given receiver code. */
    public void a (String receiverCode) { _decoders.remove(receiverCode); }

    /** Sends a request: its listener marshallers are numbered and kept until their answer. */
    public void sendRequest (InvocationMarshaller service, int methodId, Object[] args)
    {
        DObject clobj = _client.i();
        for (Object arg : args) {
            if (arg instanceof ListenerMarshaller) {
                ListenerMarshaller lm = (ListenerMarshaller)arg;
                lm.requestId = ++_nextRequestId;
                lm.callerOid = (clobj == null) ? 0 : clobj.getOid();
                _pending.put(lm.requestId, lm);
            }
        }
        if (clobj == null || _client.getServer() == null) {
            System.err.println("Request while not logged on [service=" + service +
                               ", methodId=" + methodId + "].");
            for (Object arg : args) {
                if (arg instanceof ListenerMarshaller) {
                    _pending.remove(((ListenerMarshaller)arg).requestId);
                    ((ListenerMarshaller)arg).listener.requestFailed("m.not_logged_on");
                }
            }
            return;
        }
        _client.getServer().dispatchRequest(clobj, service, methodId, args);
    }

    /** Hands a server notification to the decoder of its receiver. */
    public void dispatchNotification (String receiverCode, int methodId, Object[] args)
    {
        afg decoder = (afg)_decoders.get(receiverCode);
        if (decoder == null) {
            System.err.println("No receiver registered for notification [code=" + receiverCode +
                               ", methodId=" + methodId + "].");
        } else {
            decoder.a(methodId, args);
        }
    }

    /** Listens on the client object for the answers to our requests. */
    public void a (DEvent event)
    {
        if (event instanceof InvocationResponseEvent) {
            InvocationResponseEvent ire = (InvocationResponseEvent)event;
            ListenerMarshaller lm = (ListenerMarshaller)_pending.remove(ire.getRequestId());
            if (lm == null) {
                System.err.println("Answer for unknown request " + ire.getRequestId() + ".");
            } else {
                lm.dispatchResponse(ire.getMethodId(), ire.getArgs());
            }
        }
    }

    protected Client _client;
    protected HashMap _decoders = new HashMap();
    protected HashMap _pending = new HashMap();
    protected int _nextRequestId;
}
