package com.garrotia.yohoho.money.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * The barter listener is informed of the ongoing barter requests.
 */
public interface BarterService$1 extends AdminMarshaller$1
{
    /**
     * When a bartering request has been posted and confirms the creation of
     * the barter negotiation object.
     */
    public void barterPosted (int barterOid);
}
