package com.garrotia.yohoho.attire.data;

import com.garrotia.admin.data.AdminMarshaller;
import com.garrotia.presents.client.Client;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.attire.client.AttireService;

/**
 * Defines the requests that can be made via the {@link AttireService}.
 */
public class AttireMarshaller extends InvocationMarshaller
    implements AttireService
{
    // documentation inherited from interface
    public void wearArticle (
        Client client, int articleId, AdminMarshaller.InvocationListener listener)
    {
        // The caller's listener is wrapped in a ListenerMarshaller, and the wrapper rather than
        // the listener goes into the request arguments.
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        // The article id is boxed because request arguments travel as an Object array.
        sendRequest(
            client, WEAR_ARTICLE, new Object[] {
                new Integer(articleId), listener2
            });
    }

    // documentation inherited from interface
    public void removeArticle (
        Client client, int articleId, AdminMarshaller.InvocationListener listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        // Same packing as wearArticle; only the method id differs.
        sendRequest(
            client, REMOVE_ARTICLE, new Object[] {
                new Integer(articleId), listener2
            });
    }

    /** The method id used to dispatch {@link AttireService#wearArticle} requests. */
    public static final int WEAR_ARTICLE = 1;

    /** The method id used to dispatch {@link AttireService#removeArticle} requests. */
    public static final int REMOVE_ARTICLE = 2;
}
