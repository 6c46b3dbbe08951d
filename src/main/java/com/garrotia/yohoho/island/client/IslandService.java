package com.garrotia.yohoho.island.client;

import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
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
    void getArchipelagoInfo (av caller, ArchipelagoInfoListener listener);

    /**
     * Requests that the routes for the specified archipelago be supplied.
     */
    public void getRouteInfo (
        av caller, int archipelagoId, RouteInfoListener listener);

    /**
     * Requests that a route be added to the specified archipelago.
     */
    public void addRoute (
        av caller, int archipelagoId, Route route, b3$1 listener);

    /**
     * Requests that a route be deleted from the specified archipelago.
     */
    public void deleteRoute (
        av caller, int archipelagoId, Route route, b3$1 listener);
}
