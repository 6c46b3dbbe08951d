package com.garrotia.yohoho.money.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.money.client.BarterService;

/**
 * Provides the implementation of the {@link BarterService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class BarterMarshaller extends InvocationMarshaller
    implements BarterService
{
    /**
     * Marshalling class for the {@link BarterService.BarterListener} interface.
     */
    public static class BarterPostedMarshaller extends ListenerMarshaller
        implements BarterService.BarterListener
    {
        /** The method id used to dispatch {@link #barterPosted}
         * responses. */
        public static final int BARTER_POSTED = 1;

        // documentation inherited
        public void barterPosted (int arg1)
        {
            omgr.a(new InvocationResponseEvent(
                    callerOid, requestId, BARTER_POSTED, new Object[] {
                new Integer(arg1)
            }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case BARTER_POSTED:
                ((BarterService.BarterListener)listener).barterPosted(
                    ((Integer)args[0]).intValue());
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #issueBarter}
     * requests. */
    public static final int ISSUE_BARTER = 1;

    // documentation inherited from interface
    public void issueBarter (av arg1, String arg2, BarterService.BarterListener arg3)
    {
        BarterPostedMarshaller listener3 = new BarterPostedMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, ISSUE_BARTER, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #abortBarter}
     * requests. */
    public static final int ABORT_BARTER = 2;

    // documentation inherited from interface
    public void abortBarter (av arg1, int arg2)
    {
        sendRequest(arg1, ABORT_BARTER, new Object[] {
            new Integer(arg2)
        });
    }
}
