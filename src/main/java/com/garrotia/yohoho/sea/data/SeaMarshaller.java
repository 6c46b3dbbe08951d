/*
 * Client-side proxy for the sea service. Each request wraps its callback in a marshaller that
 * holds the listener, then passes a method code and the argument array to sendRequest. Bearings
 * replies travel back through BearingsMarshaller. Its gotBearings and gotBearingsPlus post an
 * InvocationResponseEvent addressed by callerOid and requestId with a reply code. On the receiving
 * end, dispatchResponse maps that code back to the matching callback method.
 */
package com.garrotia.yohoho.sea.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.client.BearingsCallback;
import com.garrotia.yohoho.sea.client.SeaService;
import com.garrotia.yohoho.sea.navi.data.Sector;

public class SeaMarshaller extends InvocationMarshaller
    implements SeaService
{
    // documentation inherited from interface
    public void getBearings (
        av client, int[] ids, boolean plus, BearingsCallback listener )
    {
        // The caller's callback is stored in the marshaller so the reply can later be routed back
        // to it.
        BearingsMarshaller listener4 = new BearingsMarshaller();
        listener4.listener = listener;
        // The boolean is boxed because the argument array holds only objects.
        sendRequest(client, GET_BEARINGS, new Object[] {
            ids, Boolean.valueOf(plus), listener4
        });
    }

    // documentation inherited from interface
    public void getVesselWho (
        av client, String name, b3$2 listener )
    {
        ResultMarshaller listener3 = new ResultMarshaller();
        listener3.listener = listener;
        sendRequest(client, GET_VESSEL_WHO, new Object[] {
            name, listener3
        });
    }

    public static class BearingsMarshaller extends ListenerMarshaller
        implements BearingsCallback
    {
        public void gotBearings (IslandSummary[] summaries)
        {
            // Posts reply code GOT_BEARINGS with the summaries as the only argument, which
            // dispatchResponse reads back from args[0].
            omgr.postEvent(new InvocationResponseEvent(
                    callerOid, requestId, GOT_BEARINGS, new Object[] { summaries }
                    ));
        }

        public void gotBearingsPlus (IslandSummary[] summaries, Sector[] sectors)
        {
            // The argument order here, summaries then sectors, must match the args[0] and args[1]
            // casts in dispatchResponse.
            omgr.postEvent(new InvocationResponseEvent(
                    callerOid, requestId, GOT_BEARINGS_PLUS, new Object[] { summaries, sectors }
                    ));
        }

        @Override
        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case GOT_BEARINGS:
                ((BearingsCallback)listener).gotBearings(
                        (IslandSummary[])args[0]);
                return;
            case GOT_BEARINGS_PLUS:
                ((BearingsCallback)listener).gotBearingsPlus(
                        (IslandSummary[])args[0], (Sector[])args[1]);
                return;
            // Any other reply code goes to the superclass handler.
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }

        /**
         * Reply codes must match between the posting methods and the switch. They share numbers
         * with GET_BEARINGS and GET_VESSEL_WHO but belong to a separate code space.
         */
        public final static int GOT_BEARINGS = 1;

        public final static int GOT_BEARINGS_PLUS = 2;

    }

    // AUTO-GENERATED: METHODS START
    /**
     * Generated from {@link com.garrotia.yohoho.sea.client.SeaService#getBearings}.
     */
    public final static int GET_BEARINGS = 1;

    /**
     * Generated from {@link com.garrotia.yohoho.sea.client.SeaService#getVesselWho}.
     */
    public final static int GET_VESSEL_WHO = 2;
    // AUTO-GENERATED: METHODS END
}
