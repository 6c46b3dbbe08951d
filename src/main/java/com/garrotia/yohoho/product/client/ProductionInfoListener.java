package com.garrotia.yohoho.product.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.product.data.PendingOrder;

/**
 * Receives a producer's stock commodities, available labor and pending orders.
 */
public interface ProductionInfoListener extends AdminMarshaller$1
{
    public void gotProductionInfo (short[] commods, int[] labor, PendingOrder[] orders);
}
