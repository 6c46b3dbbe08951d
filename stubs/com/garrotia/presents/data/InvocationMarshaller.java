// Stand-in for the engine's invocation marshaller base class and its listener marshallers.
package com.garrotia.presents.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.io.Streamable;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.presents.dobj.b8;

public class InvocationMarshaller implements Streamable
{
    /**
     * Carries a caller's listener with a request. Its server half posts the answer as an
     * {@link InvocationResponseEvent} through {@link #omgr}; its client half
     * ({@link #dispatchResponse}) hands that answer to {@link #listener}.
     */
    public static class ListenerMarshaller implements AdminMarshaller$1, Streamable
    {
        /** The response id of a failure answer. */
        public static final int REQUEST_FAILED_RSPID = 0;

        /** The oid of the caller's client object, where the answer is posted. */
        public int callerOid;

        /** The id of the request, matched when the answer comes back. */
        public int requestId;

        /** The object manager the server half posts its answer through. */
        public transient b8 omgr;

        /** The caller's listener. */
        public transient InvocationService.InvocationListener listener;

        public void requestFailed (String cause)
        {
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, REQUEST_FAILED_RSPID, new Object[] { cause }));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            if (methodId == REQUEST_FAILED_RSPID) {
                listener.requestFailed((String)args[0]);
            } else {
                System.err.println("Unknown response [marshaller=" + getClass().getName() +
                                   ", methodId=" + methodId + "].");
            }
        }

        public String toString ()
        {
            return getClass().getSimpleName() + "[caller=" + callerOid + ", req=" + requestId + "]";
        }
    }

    /** Carries a confirm listener. */
    public static class ConfirmMarshaller extends ListenerMarshaller
        implements InvocationService.ConfirmListener
    {
        public static final int REQUEST_PROCESSED = 1;

        public void requestProcessed ()
        {
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, REQUEST_PROCESSED, new Object[0]));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            if (methodId == REQUEST_PROCESSED) {
                ((b3$1)listener).requestProcessed();
            } else {
                super.dispatchResponse(methodId, args);
            }
        }
    }

    /** Carries a result listener. */
    public static class ResultMarshaller extends ListenerMarshaller
        implements InvocationService.ResultListener
    {
        public static final int REQUEST_PROCESSED = 1;

        public void requestProcessed (Object result)
        {
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, REQUEST_PROCESSED, new Object[] { result }));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            if (methodId == REQUEST_PROCESSED) {
                ((b3$2)listener).requestProcessed(args[0]);
            } else {
                super.dispatchResponse(methodId, args);
            }
        }
    }

    /** Sends a request for the given method of this service to the server. */
    protected void sendRequest (Client client, int methodId, Object[] args)
    {
        client.j().sendRequest(this, methodId, args);
    }

    public String toString () { return getClass().getSimpleName(); }
}
