package com.garrotia.yohoho.item.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;

/**
 * Provides the services for managing the user's items.
 */
public interface ItemService extends b3
{
    /** Requests that the item with the given id be destroyed. */
    public void trashItem (av client, int itemId, AdminMarshaller$1 listener);

    /** Requests that the item be put into the named bag of the container with the given oid. */
    public void putItem (av client, int oid, String bag, int itemId, AdminMarshaller$1 listener);

    /** Requests that the item be taken from the named bag of the container with the given oid. */
    public void takeItem (av client, int oid, String bag, int itemId, AdminMarshaller$1 listener);

    /** Requests that the sword with the given id be equipped. */
    public void equipSword (av client, int itemId, AdminMarshaller$1 listener);
}
