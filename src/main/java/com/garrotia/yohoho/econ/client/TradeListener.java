/*
 * Receives commodity, quantity and price of a completed StoreService buy or sell.
 */
package com.garrotia.yohoho.econ.client;

import com.garrotia.admin.data.AdminMarshaller$1;

public interface TradeListener extends AdminMarshaller$1
{
    public void tradeCompleted (short commodity, int quantity, int price);
}
