package com.garrotia.yohoho.product.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.product.data.PendingOrder;

/**
 * Provides the production related client services.
 */
public interface ProductionService extends InvocationService
{
    /**
     * Provides the client with a list of their pending orders.
     */
    public void getPendingOrders (
            av client, OrderListener listener);

    /**
     * Receives a pending order.
     */
    public void receiveOrder (
            av client, int orderId, b3$1 listener);

    /**
     * An interface used to receive the result of a {@link
     * #getPendingOrders} request.
     */
    public static interface OrderListener extends AdminMarshaller$1
    {
        /**
         * Receives the whole result of getPendingOrders as one array; receiveOrder reports through
         * a different listener type and never calls this.
         */
        public void gotPendingOrders (PendingOrder[] orders);
    }

}
