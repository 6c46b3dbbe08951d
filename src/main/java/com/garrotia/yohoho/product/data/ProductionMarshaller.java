package com.garrotia.yohoho.product.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.product.client.ProductionService;

/**
 * Method ids are numbered from 1 within this marshaller and do not relate to ProducerMarshaller's
 * ids.
 */
public class ProductionMarshaller extends InvocationMarshaller
    implements ProductionService
{
    /** The method id used to dispatch {@link #getPendingOrders}
     * requests. */
    public static final int GET_PENDING_ORDERS = 1;

    // documentation inherited from interface
    public void getPendingOrders (
        av client, ProductionService.OrderListener arg1)
    {

        // The wrapper carries the caller's listener so that a GOT_PENDING_ORDERS response is
        // handed back to it.
        OrderMarshaller listener1 =
            new OrderMarshaller();
        listener1.listener = arg1;
        sendRequest(client, GET_PENDING_ORDERS, new Object[] {
            listener1
        });
    }

    /** The method id used to dispatch {@link #receiveOrder}
     * requests. */
    public static final int RECEIVE_ORDER = 2;

    // documentation inherited from interface
    public void receiveOrder (
        av client, int arg1, b3$1 arg2)
    {

        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = arg2;
        // The order id is boxed because arguments travel in an Object array. It comes before the
        // listener.
        sendRequest(client, RECEIVE_ORDER, new Object[] {
            new Integer(arg1), listener2
        });
    }
    /**
     * Dispatches call responses to {@link
     * ProductionService.OrderListener} instances.
     */
    public static class OrderMarshaller extends ListenerMarshaller
        implements ProductionService.OrderListener
    {
        /** The method id used to dispatch {@link #gotPendingOrders}
         * responses. */
        public static final int GOT_PENDING_ORDERS = 1;

        // documentation inherited from interface
        public void gotPendingOrders (PendingOrder[] arg1)
        {
            // Sends the array as the only argument of a response event addressed to callerOid and
            // requestId.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_PENDING_ORDERS, new Object[] {
                arg1
            }));
        }

        // documentation inherited
        public void dispatchResponse (
            int methodId, Object[] args)
        {
            // Casts args[0] back to PendingOrder[]. Other ids go to the superclass.
            switch (methodId) {
            case GOT_PENDING_ORDERS:
                ((ProductionService.OrderListener)listener).
                    gotPendingOrders((PendingOrder[])args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
