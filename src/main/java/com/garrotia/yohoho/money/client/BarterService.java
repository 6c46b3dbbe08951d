package com.garrotia.yohoho.money.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Provides the bartering services.
 */
public interface BarterService extends b3
{
    /**
     * Requests that we issue a barter to the named user.
     */
    public void issueBarter (
        av client, String who,
        BarterService.BarterListener listener);

    /**
     * Requests that the specified barter be shot down.
     */
    public void abortBarter (
        av client, int barterOid);

    /**
     * The barter listener is informed of the ongoing barter requests.
     */
    public static interface BarterListener extends AdminMarshaller$1
    {
        /**
         * When a bartering request has been posted and confirms the creation of
         * the barter negotiation object.
         */
        public void barterPosted (int barterOid);
    }
}
