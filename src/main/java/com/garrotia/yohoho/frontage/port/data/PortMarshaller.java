package com.garrotia.yohoho.frontage.port.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.frontage.port.client.PortListener;
import com.garrotia.yohoho.frontage.port.client.PortService;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;

/**
 * Provides the implementation of the {@link PortService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the {@link
 * PortListener} interface that marshalls the arguments and delivers them
 * back to the listener on the client.
 */
public class PortMarshaller extends InvocationMarshaller
    implements PortService
{
    /** The method id used to dispatch {@link #getPortInfo} requests. */
    public static final int GET_PORT_INFO = 1;

    // from interface PortService
    public void getPortInfo (av client, int arg1, PortListener arg2)
    {
        // The listener is wrapped so the server's reply can come back to it as a
        // PortInfoMarshaller response.
        PortInfoMarshaller listener2 = new PortInfoMarshaller();
        listener2.listener = arg2;
        // Arguments travel as an Object array, so the int is boxed. They are read by position, so
        // their order is part of the request format.
        sendRequest(client, GET_PORT_INFO, new Object[] {
            new Integer(arg1), listener2
        });
    }

    /** The method id used to dispatch {@link #takeFerryRide} requests. */
    public static final int TAKE_FERRY_RIDE = 2;

    // from interface PortService
    public void takeFerryRide (av client, int arg1, b3$1 arg2)
    {
        // A ferry ride reports only success or failure, so the generic ConfirmMarshaller wraps the
        // listener.
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = arg2;
        sendRequest(client, TAKE_FERRY_RIDE, new Object[] {
            new Integer(arg1), listener2
        });
    }

    /** The method id used to dispatch {@link #getVesselLocationReport} requests. */
    public static final int GET_VESSEL_LOCATION_REPORT = 3;

    // from interface PortService
    public void getVesselLocationReport (av client, PortListener arg1)
    {
        // Location reports reply through the same PortListener type as port info, so the same
        // PortInfoMarshaller is used. The replies are told apart only by their method id.
        PortInfoMarshaller listener1 = new PortInfoMarshaller();
        listener1.listener = arg1;
        sendRequest(client, GET_VESSEL_LOCATION_REPORT, new Object[] {
            listener1
        });
    }

    /**
     * Marshalls results delivered to implementations of the {@link
     * PortListener} interface.
     */
    public static class PortInfoMarshaller extends ListenerMarshaller
        implements PortListener
    {
        /** The method id used to dispatch {@link PortListener#gotPortInfo}
         * responses. */
        public static final int GOT_PORT_INFO = 1;

        // from interface PortListener
        public void gotPortInfo (VesselDossier[] arg1, IslandSummary[] arg2)
        {
            // The reply carries the caller's oid and the request id so it can be matched to the
            // pending request.
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_PORT_INFO, new Object[] {
                arg1, arg2 }));
        }

        /** The method id used to dispatch
         * {@link PortListener#gotVesselLocationReport} responses. */
        public static final int GOT_VESSEL_LOCATION_REPORT = 2;

        // from interface PortListener
        public void gotVesselLocationReport (PortService.VesselLocationRec[] arg1)
        {
            omgr.a(new InvocationResponseEvent(
                callerOid, requestId, GOT_VESSEL_LOCATION_REPORT, new Object[] {
                arg1 }));
        }

        /**
         * Routes a response to the listener by method id. The casts and argument order here must
         * match those used in gotPortInfo and gotVesselLocationReport. Unknown ids go to the base
         * class.
         */
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_PORT_INFO:
                ((PortListener)listener).gotPortInfo(
                    (VesselDossier[])args[0], (IslandSummary[])args[1]);
                return;

            case GOT_VESSEL_LOCATION_REPORT:
                ((PortListener)listener).gotVesselLocationReport(
                    (PortService.VesselLocationRec[])args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
