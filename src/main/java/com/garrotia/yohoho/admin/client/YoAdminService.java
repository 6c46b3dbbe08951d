package com.garrotia.yohoho.admin.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.InvocationService.ConfirmListener;
import com.garrotia.presents.client.InvocationService.ResultListener;

/**
 * Provides the client interface to the Yohoho admin-related invocation services.
 */
public interface YoAdminService extends InvocationService
{
    /** The listener the admin requests answer through. */
    public static interface RequestListener extends YoAdminListener {}

    /**
     * Locates the zone with the specified name and the scene to move to within it.
     */
    public void locateZone (Client caller, String who, RequestListener listener);
    
    /**
     * Locates the zone, scene and location of the specified player.
     */
    public void locatePlayer (Client caller, String who, RequestListener listener);

    /**
     * Instructs the server to generate the specified report, the results of which will be returned
     * to the caller.
     */
    public void getReport (Client caller, String type, RequestListener listener);

    /**
     * Sends a command with the given arguments to the server.
     */
    public void remoteCommand (
            Client caller, String command, String[] args, RequestListener listener);

    /**
     * As with the other methods, the answer arrives through the listener rather than as a return
     * value.
     */
    public void getStatusOid (Client caller, ResultListener listener);

    /**
     * Declared without public, but interface methods are implicitly public. It confirms through
     * ConfirmListener rather than YoAdminListener.
     */
    void glory (Client client, int amount, ConfirmListener cl);
}
