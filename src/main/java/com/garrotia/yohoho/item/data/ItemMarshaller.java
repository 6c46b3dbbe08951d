package com.garrotia.yohoho.item.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.item.client.ItemService;

/**
 * Provides the implementation of the {@link ItemService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server.
 */
public class ItemMarshaller extends InvocationMarshaller
    implements ItemService
{
    /** The method id used to dispatch {@link #trashItem}
     * requests. */
    public static final int TRASH_ITEM = 1;

    // documentation inherited from interface
    public void trashItem (av arg1, int arg2, AdminMarshaller$1 arg3)
    {
        // The caller's listener is wrapped in a ListenerMarshaller so it can travel with the
        // request.
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = arg3;
        // The int argument is boxed because the request arguments go in an Object array.
        sendRequest(arg1, TRASH_ITEM, new Object[] {
            new Integer(arg2), listener3
        });
    }

    /** The method id used to dispatch {@link #putItem}
     * requests. */
    public static final int PUT_ITEM = 2;

    // documentation inherited from interface
    public void putItem (av arg1, int arg2, String arg3, int arg4, AdminMarshaller$1 arg5)
    {
        // Put and take send the same argument shape and differ only in method id.
        ListenerMarshaller listener5 = new ListenerMarshaller();
        listener5.listener = arg5;
        sendRequest(arg1, PUT_ITEM, new Object[] {
            new Integer(arg2), arg3, new Integer(arg4), listener5
        });
    }

    /** The method id used to dispatch {@link #takeItem}
     * requests. */
    public static final int TAKE_ITEM = 3;

    // documentation inherited from interface
    public void takeItem (av arg1, int arg2, String arg3, int arg4, AdminMarshaller$1 arg5)
    {
        ListenerMarshaller listener5 = new ListenerMarshaller();
        listener5.listener = arg5;
        // Each method id (1 to 4) must stay distinct, because the id alone tells the requests
        // apart.
        sendRequest(arg1, TAKE_ITEM, new Object[] {
            new Integer(arg2), arg3, new Integer(arg4), listener5
        });
    }

    /** The method id used to dispatch {@link #equipSword}
     * requests. */
    public static final int EQUIP_SWORD = 4;

    // documentation inherited from interface
    public void equipSword (av arg1, int arg2, AdminMarshaller$1 arg3)
    {
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, EQUIP_SWORD, new Object[] {
            new Integer(arg2), listener3
        });
    }
}
