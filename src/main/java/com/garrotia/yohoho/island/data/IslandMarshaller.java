package com.garrotia.yohoho.island.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.island.client.ArchipelagoInfoListener;
import com.garrotia.yohoho.island.client.IslandService;
import com.garrotia.yohoho.island.client.IslandSummaryListener;
import com.garrotia.yohoho.island.client.RouteInfoListener;
import com.garrotia.yohoho.sea.data.Route;

/**
 * Provides the implementation of the {@link IslandService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response
 * listener interfaces that marshall a response arguments and deliver
 * them back to the requesting client.
 */
public class IslandMarshaller extends InvocationMarshaller
    implements IslandService
{
    /**
     * Marshalling class for the {@link IslandSummaryListener} interface.
     */
    public static class IslandSummaryMarshaller extends ListenerMarshaller
        implements IslandSummaryListener
    {
        /** The method id used to dispatch {@link #gotSummary} responses. */
        public static final int GOT_SUMMARY = 1;

        // from interface IslandSummaryListener
        public void gotSummary (IslandSummary arg1)
        {
            // The summary is sent back to callerOid under requestId. The order of this array is
            // the order in which dispatchResponse unpacks it.
            omgr.a(new InvocationResponseEvent(
                                           callerOid, requestId, GOT_SUMMARY, new Object[] { arg1 }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Response ids only need to be unique within one listener class, which is why
            // GOT_SUMMARY, GOT_INFO and GOT_ROUTES can all be 1. Unknown ids fall through to the
            // superclass.
            switch (methodId) {
            case GOT_SUMMARY:
                ((IslandSummaryListener)listener).gotSummary(
                    (IslandSummary)args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #getIslandSummary} requests. */
    public static final int GET_ISLAND_SUMMARY = 1;

    // from interface IslandService
    public void getIslandSummary (
        av arg1, int arg2, IslandSummaryListener arg3)
    {
        // The caller's listener is wrapped so the response can be routed back to it. The int
        // argument is boxed because all arguments travel in an Object array.
        IslandMarshaller.IslandSummaryMarshaller listener3 =
            new IslandMarshaller.IslandSummaryMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_ISLAND_SUMMARY, new Object[] { new Integer(arg2), listener3 }
               );
    }

    /**
     * Marshalling class for the {@link ArchipelagoInfoListener} interface.
     */
    public static class ArchipelagoMarshaller extends ListenerMarshaller
        implements ArchipelagoInfoListener
    {
        /** The method id used to dispatch {@link #gotInfo} responses. */
        public static final int GOT_INFO = 1;

        // from interface ArchipelagoInfoListener
        public void gotInfo (String[] arg1, int[] arg2)
        {
            // The arrays are sent as is. dispatchResponse casts args[0] to String[] and args[1] to
            // int[], so the order must match.
            omgr.a(new InvocationResponseEvent(
                                           callerOid, requestId, GOT_INFO, new Object[] { arg1, arg2 }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_INFO:
                ((ArchipelagoInfoListener)listener).gotInfo(
                    (String[])args[0], (int[])args[1]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #getArchipelagoInfo} requests. */
    public static final int GET_ARCHIPELAGO_INFO = 2;

    // from interface IslandService
    public void getArchipelagoInfo (
        av arg1, ArchipelagoInfoListener arg2)
    {
        IslandMarshaller.ArchipelagoMarshaller listener2 =
            new IslandMarshaller.ArchipelagoMarshaller();
        listener2.listener = arg2;
        // This request carries only the listener.
        sendRequest(arg1, GET_ARCHIPELAGO_INFO, new Object[] { listener2 }
               );
    }

    /**
     * Marshalling class for the {@link RouteInfoListener} interface.
     */
    public static class RouteMarshaller extends ListenerMarshaller
        implements RouteInfoListener
    {
        /** The method id used to dispatch {@link #gotRoutes} responses. */
        public static final int GOT_ROUTES = 1;

        // from interface RouteInfoListener
        public void gotRoutes (String[] arg1, int[] arg2, Route[] arg3)
        {
            // The three values go out as names, ints and routes, and the casts in dispatchResponse
            // below rely on that order.
            omgr.a(new InvocationResponseEvent(
                                           callerOid, requestId, GOT_ROUTES, new Object[] { arg1, arg2, arg3 }));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_ROUTES:
                ((RouteInfoListener)listener).gotRoutes(
                    (String[])args[0], (int[])args[1], (Route[])args[2]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #getRouteInfo} requests. */
    public static final int GET_ROUTE_INFO = 3;

    // from interface IslandService
    public void getRouteInfo (
        av arg1, int arg2, RouteInfoListener arg3)
    {
        // Request ids 1 to 5 must stay distinct within this service; renumbering one of them on
        // one side only misroutes calls.
        IslandMarshaller.RouteMarshaller listener3 =
            new IslandMarshaller.RouteMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_ROUTE_INFO, new Object[] { new Integer(arg2), listener3 }
               );
    }

    /** The method id used to dispatch {@link #addRoute} requests. */
    public static final int ADD_ROUTE = 4;

    // from interface IslandService
    public void addRoute (av arg1, int arg2, Route arg3, b3$1 arg4)
    {
        // Adding and deleting a route share one argument layout: int, route, then a confirm
        // listener. Only the method id tells them apart.
        InvocationMarshaller.ConfirmMarshaller listener4 =
            new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, ADD_ROUTE, new Object[] { new Integer(arg2), arg3, listener4 }
               );
    }

    /** The method id used to dispatch {@link #deleteRoute} requests. */
    public static final int DELETE_ROUTE = 5;

    // from interface IslandService
    public void deleteRoute (av arg1, int arg2, Route arg3, b3$1 arg4)
    {
        InvocationMarshaller.ConfirmMarshaller listener4 =
            new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, DELETE_ROUTE, new Object[] { new Integer(arg2), arg3, listener4 }
               );
    }
}
