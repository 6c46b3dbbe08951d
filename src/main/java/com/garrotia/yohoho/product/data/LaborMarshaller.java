package com.garrotia.yohoho.product.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.product.client.LaborService;

/**
 * Each call wraps the caller's listener in a marshaller and sends it with the arguments under the
 * method's id.
 */
public class LaborMarshaller extends InvocationMarshaller
    implements LaborService
{
    /** The method id used to dispatch {@link #listEmployment}
     * requests. */
    public static final int LIST_EMPLOYMENT = 1;

    // documentation inherited from interface
    public void listEmployment (
        av client, LaborService.EmploymentListener arg1)
    {

        // The wrapper carries the caller's listener so that a GOT_EMPLOYMENT response is handed
        // back to it in dispatchResponse.
        EmploymentMarshaller listener1 =
            new EmploymentMarshaller();
        listener1.listener = arg1;
        sendRequest(client, LIST_EMPLOYMENT, new Object[] {
            listener1
        });
    }

    /** The method id used to dispatch {@link #terminateEmployment}
     * requests. */
    public static final int TERMINATE_EMPLOYMENT = 2;

    // documentation inherited from interface
    public void terminateEmployment (
        av client, Employment arg1,
        b3$1 arg2)
    {

        // A b3$1 listener is carried by a ConfirmMarshaller.
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = arg2;
        // The argument order is the employment first, then the listener.
        sendRequest(client, TERMINATE_EMPLOYMENT, new Object[] {
            arg1, listener2
        });
    }
    /**
     * Dispatches call responses to {@link
     * LaborService.EmploymentListener} instances.
     */
    public static class EmploymentMarshaller extends ListenerMarshaller
        implements LaborService.EmploymentListener
    {
        /** The method id used to dispatch {@link #gotEmployment}
         * responses. */
        public static final int GOT_EMPLOYMENT = 1;

        // documentation inherited from interface
        public void gotEmployment (Employment[] arg1)
        {
            // Sends the array as the only argument of a response event addressed to callerOid and
            // requestId.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_EMPLOYMENT, new Object[] {
                arg1
            }));
        }

        // documentation inherited
        public void dispatchResponse (
            int methodId, Object[] args)
        {
            // Casts args[0] back to Employment[], matching what gotEmployment sent. Other ids go
            // to the superclass.
            switch (methodId) {
            case GOT_EMPLOYMENT:
                ((LaborService.EmploymentListener)listener).gotEmployment(
                    (Employment[])args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
