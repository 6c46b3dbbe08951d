package com.garrotia.yohoho.product.client;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.yohoho.product.data.OrderQuote;
import com.garrotia.yohoho.product.data.Recipe;

/**
 * The services of one producer (a refinery): its production info, its pending orders, and
 * quoting and placing orders with it.
 */
public interface ProductionServiceAsync extends InvocationService
{
    public void getProductionInfo (av client, ProductionInfoListener listener);

    /** Answers with the producer's pending orders as a PendingOrder array. */
    public void getPendingOrders (av client, b3$2 listener);

    /** Answers with an OrderQuote for the given product, attributes and quantity. */
    public void getQuote (
        av client, String type, Recipe.Attribute[] attrs, int quantity, b3$2 listener);

    /** Places an order on the given quote; answers with the new PendingOrder. */
    public void placeOrder (av client, OrderQuote quote, b3$2 listener);
}
