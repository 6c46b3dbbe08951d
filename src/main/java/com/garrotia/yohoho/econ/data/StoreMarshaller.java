package com.garrotia.yohoho.econ.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.econ.client.StoreService;
import com.garrotia.yohoho.econ.client.TradeListener;

/**
 * Provides the implementation of the {@link StoreService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall a response back to the client.
 */
public class StoreMarshaller extends InvocationMarshaller
    implements StoreService
{
    /**
     * Marshalls results from calls to {@link StoreService#buyCommods}
     * and {@link StoreService#sellCommods}.
     */
    public static class TradeMarshaller extends ListenerMarshaller
        implements TradeListener
    {
        /** The method id used to dispatch {@link #tradeCompleted}
         * responses. */
        public static final int TRADE_COMPLETED = 1;

        // from interface TradeListener
        public void tradeCompleted (short commodId, int amount, int price)
        {
            // Arguments are boxed in the order commodId, amount, price. dispatchResponse unboxes
            // them by the same positions.
            omgr.postEvent(new InvocationResponseEvent(
                         callerOid, requestId, TRADE_COMPLETED,
                         new Object[] { new Short(commodId), new Integer(amount),
				      new Integer(price) }));
        }

        @Override // from ListenerMarshaller
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            // This id numbers responses to a TradeListener only. It is separate from the request
            // ids BUY_COMMODS and SELL_COMMODS.
            case TRADE_COMPLETED:
                ((TradeListener)listener).
                    tradeCompleted(
                        ((Short)args[0]).shortValue(),
                        ((Integer)args[1]).intValue(),
			((Integer)args[2]).intValue()
                    );
                return;

            default:
                // Ids not known here are handed to ListenerMarshaller.
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #buyCommods}
     * requests. */
    public static final int BUY_COMMODS = 1;

    // from interface StoreService
    public void buyCommods (Client client, short commodId, int amount, int price, int outletId, TradeListener listener)
    {
        // The caller's listener is wrapped so that the trade response can be routed back to it.
        // The wrapper always travels last in the argument array.
        TradeMarshaller listener6 = new TradeMarshaller();
        listener6.listener = listener;
        // The array order is the order in which the receiving end unboxes the arguments.
        // Reordering or inserting arguments changes what every position means.
        sendRequest(client, BUY_COMMODS, new Object[] {
            new Short(commodId), new Integer(amount), new Integer(price), new Integer(outletId), listener6
        });
    }

    /** The method id used to dispatch {@link #sellCommods}
     * requests. */
    public static final int SELL_COMMODS = 2;

    // from interface StoreService
    public void sellCommods (Client client, short commodId, int quantity, int price, int myStoreId, boolean destroy, TradeListener listener)
    {
        TradeMarshaller listener7 = new TradeMarshaller();
        listener7.listener = listener;
        // This uses the same argument layout as buyCommods, plus the destroy flag before the
        // listener.
        sendRequest(client, SELL_COMMODS, new Object[] {
            new Short(commodId), new Integer(quantity), new Integer(price), new Integer(myStoreId), new Boolean(destroy), listener7
        });
    }
}
