package com.garrotia.yohoho.attire.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;

/**
 * Defines the client side of the Attire services.
 */
public interface AttireService extends InvocationService
{
    /**
     * Requests that the specified article be worn.
     */
    public void wearArticle (av caller, int articleId, AdminMarshaller$1 listener);

    /**
     * Requests that the specified article be removed.
     */
    public void removeArticle (av caller, int articleId, AdminMarshaller$1 listener);
}
