package com.garrotia.yohoho.island.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.sea.data.Route;

/**
 * The listener that should be passed to an {@link IslandService#getRouteInfo} request.
 */
public interface RouteInfoListener extends AdminMarshaller$1
{
    /**
     * Communicates the island names and IDs to the listener along with the detailed route
     * information.
     */
    public void gotRoutes (String[] names, int[] ids, Route[] routes);
}
