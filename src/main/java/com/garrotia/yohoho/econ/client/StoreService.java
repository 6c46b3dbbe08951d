package com.garrotia.yohoho.econ.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;

/**
 * Defines services for buying and selling commodities at a store.
 */
public interface StoreService extends InvocationService
{
    public void buyCommods (Client client, short commodity, int quantity, int price, int limit, TradeListener listener);

    /**
     * Takes the same arguments as buyCommods plus force; both report back through TradeListener.
     */
    public void sellCommods (Client client, short commodity, int quantity, int price, int limit, boolean force, TradeListener listener);
}
