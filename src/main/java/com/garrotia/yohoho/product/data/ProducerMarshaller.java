package com.garrotia.yohoho.product.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.product.client.ProductionServiceAsync;
import com.garrotia.yohoho.product.client.ProductionInfoListener;

/**
 * Method ids are numbered from 1 within each marshaller, so GET_PENDING_ORDERS is 2 here and 1 in
 * ProductionMarshaller.
 */
public class ProducerMarshaller extends InvocationMarshaller
    implements ProductionServiceAsync
{
    /** The method id used to dispatch {@link #getProductionInfo}
     * requests. */
    public static final int GET_PRODUCTION_INFO = 1;

    // documentation inherited from interface
    public void getProductionInfo (
        av client, ProductionInfoListener arg1)
    {

        // The wrapper carries the caller's listener so that a GOT_PRODUCTION_INFO response is
        // handed back to it.
        InfoMarshaller listener1 = new InfoMarshaller();
        listener1.listener = arg1;
        sendRequest(client, GET_PRODUCTION_INFO, new Object[] {
            listener1
        });
    }

    /** The method id used to dispatch {@link #getPendingOrders}
     * requests. */
    public static final int GET_PENDING_ORDERS = 2;

    // documentation inherited from interface
    public void getPendingOrders (
        av client, b3$2 arg1)
    {

        // A b3$2 listener is carried by a ResultMarshaller.
        ResultMarshaller listener1 = new ResultMarshaller();
        listener1.listener = arg1;
        sendRequest(client, GET_PENDING_ORDERS, new Object[] {
            listener1
        });
    }

    /** The method id used to dispatch {@link #getQuote} requests. */
    public static final int GET_QUOTE = 3;

    // documentation inherited from interface
    public void getQuote (
        av client, String arg1, Recipe.Attribute[] arg2,
        int arg3, b3$2 arg4)
    {

        ResultMarshaller listener4 = new ResultMarshaller();
        listener4.listener = arg4;
        // The int is boxed because arguments travel in an Object array. The order is type,
        // attributes, quantity, then listener.
        sendRequest(client, GET_QUOTE, new Object[] {
            arg1, arg2, new Integer(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link #placeOrder} requests. */
    public static final int PLACE_ORDER = 4;

    // documentation inherited from interface
    public void placeOrder (
        av client, OrderQuote arg1, b3$2 arg2)
    {

        ResultMarshaller listener2 = new ResultMarshaller();
        listener2.listener = arg2;
        // The quote is sent as a whole, followed by the listener.
        sendRequest(client, PLACE_ORDER, new Object[] {
            arg1, listener2
        });
    }
    /**
     * Dispatches call responses to {@link
     * ProductionInfoListener} instances.
     */
    public static class InfoMarshaller extends ListenerMarshaller
        implements ProductionInfoListener
    {
        /** The method id used to dispatch {@link #gotProductionInfo}
         * responses. */
        public static final int GOT_PRODUCTION_INFO = 1;

        // documentation inherited from interface
        public void gotProductionInfo (short[] arg1, int[] arg2, PendingOrder[] arg3)
        {
            // The three arrays travel in one event. Their order must match the casts in
            // dispatchResponse.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_PRODUCTION_INFO, new Object[] {
                arg1, arg2, arg3
            }));
        }

        // documentation inherited
        public void dispatchResponse (
            int methodId, Object[] args)
        {
            // Unpacks in the order that gotProductionInfo posted. Other ids go to the superclass.
            switch (methodId) {
            case GOT_PRODUCTION_INFO:
                ((ProductionInfoListener)listener).gotProductionInfo(
                    (short[])args[0], (int[]) args[1], (PendingOrder[])args[2]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
