package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.InvocationService.ConfirmListener;
import com.garrotia.yohoho.sea.data.Route;

/**
 * Provides archipelago and route related services.
 */
public interface IslandService extends InvocationService
{
    /**
     * Requests that we be supplied with information on the archipelagos.
     *
     * @param caller the client object of the user making the request.
     * @param listener the listener to inform of success or failure.
     */
    void getArchipelagoInfo (Client caller, ArchipelagoInfoListener listener);

    /**
     * Requests that the routes for the specified archipelago be supplied.
     */
    public void getRouteInfo (
        Client caller, int archipelagoId, RouteInfoListener listener);

    /**
     * Requests that a route be added to the specified archipelago.
     */
    public void addRoute (
        Client caller, int archipelagoId, Route route, ConfirmListener listener);

    /**
     * Requests that a route be deleted from the specified archipelago.
     */
    public void deleteRoute (
        Client caller, int archipelagoId, Route route, ConfirmListener listener);
}
