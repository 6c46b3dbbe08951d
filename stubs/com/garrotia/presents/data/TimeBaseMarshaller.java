// Stand-in for the engine's time base service marshaller.
package com.garrotia.presents.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.TimeBaseService;
import com.garrotia.presents.client.TimeBaseService$1;
import com.garrotia.presents.dobj.InvocationResponseEvent;

/**
 * Sends getTimeOid as request GET_TIME_OID with the listener wrapped in a GotTimeOidMarshaller,
 * which returns the oid as an Integer to gotTimeOid.
 */
public class TimeBaseMarshaller extends InvocationMarshaller
    implements TimeBaseService
{
    public static final int GET_TIME_OID = 1;

    public void getTimeOid (Client client, String timeBase, TimeBaseService$1 listener)
    {
        GotTimeOidMarshaller listener2 = new GotTimeOidMarshaller();
        listener2.listener = listener;
        sendRequest(client, GET_TIME_OID, new Object[] { timeBase, listener2 });
    }

    /** Carries a {@link TimeBaseService$1} listener. */
    public static class GotTimeOidMarshaller extends ListenerMarshaller
        implements TimeBaseService$1
    {
        public static final int GOT_TIME_OID = 1;

        public void gotTimeOid (int timeOid)
        {
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, GOT_TIME_OID, new Object[] { new Integer(timeOid) }));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            if (methodId == GOT_TIME_OID) {
                ((TimeBaseService$1)listener).gotTimeOid(((Integer)args[0]).intValue());
            } else {
                super.dispatchResponse(methodId, args);
            }
        }
    }
}
