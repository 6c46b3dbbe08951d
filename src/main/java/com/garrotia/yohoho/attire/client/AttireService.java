package com.garrotia.yohoho.attire.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.Client;

/**
 * Defines the client side of the Attire services.
 */
public interface AttireService extends InvocationService
{
    /**
     * Requests that the specified article be worn.
     */
    public void wearArticle (Client caller, int articleId, InvocationListener listener);

    /**
     * Requests that the specified article be removed.
     */
    public void removeArticle (Client caller, int articleId, InvocationListener listener);
}
