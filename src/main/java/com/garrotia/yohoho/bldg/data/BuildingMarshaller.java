/*
 * Sends building manager requests: each call wraps the caller's listener in a ConfirmMarshaller
 * and sends the manager name with that wrapper as a request tagged by method id.
 */
package com.garrotia.yohoho.bldg.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.bldg.client.BuildingManagerService;

public class BuildingMarshaller extends InvocationMarshaller
    implements BuildingManagerService
{
    /** The method id used to dispatch {@link #addManager} requests. */
    public static final int ADD_MANAGER = 1;

    /** The method id used to dispatch {@link #removeManager} requests. */
    public static final int REMOVE_MANAGER = 2;
    
    public void addManager (
        av arg1, String arg2, b3$1 arg3)
    {
        // The wrapper, not arg3 itself, goes into the argument array after the name.
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, ADD_MANAGER, new Object[] {
            arg2, listener3
        });
    }

    public void removeManager (
        av arg1, String arg2, b3$1 arg3)
    {
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        // This matches addManager except for the REMOVE_MANAGER id.
        sendRequest(arg1, REMOVE_MANAGER, new Object[] {
            arg2, listener3
        });
    }
}
