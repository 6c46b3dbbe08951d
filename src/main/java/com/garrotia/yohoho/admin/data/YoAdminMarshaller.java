package com.garrotia.yohoho.admin.data;

import com.garrotia.presents.client.Client;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.whirled.spot.data.Location;
import com.garrotia.yohoho.admin.client.YoAdminService;
import com.garrotia.yohoho.admin.client.YoAdminService.RequestListener;

/**
 * Provides the implementation of the {@link YoAdminService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interface that marshalls the response arguments and delivers them back
 * to the requesting client.
 */
public class YoAdminMarshaller extends InvocationMarshaller
    implements YoAdminService
{
    /** The method id used to dispatch {@link #locateZone}
     * requests. */
    public static final int LOCATE_ZONE = 1;

    // from interface YoAdminService
    public void locateZone (
        Client arg1, String arg2, YoAdminService.RequestListener arg3)
    {
        // The caller's listener is wrapped so that the server's reply, tagged with one of the
        // RequestMarshaller ids, is routed back to it.
        YoAdminMarshaller.RequestMarshaller listener3 = new YoAdminMarshaller.RequestMarshaller();
        listener3.listener = arg3;
        // The method id and the argument order must match what the server side unpacks for this
        // id; the listener always travels last.
        sendRequest(arg1, LOCATE_ZONE, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #locatePlayer}
     * requests. */
    public static final int LOCATE_PLAYER = 2;

    // from interface YoAdminService
    public void locatePlayer (
        Client arg1, String arg2, YoAdminService.RequestListener arg3)
    {
        YoAdminMarshaller.RequestMarshaller listener3 = new YoAdminMarshaller.RequestMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, LOCATE_PLAYER, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #getReport}
     * requests. */
    public static final int GET_REPORT = 3;

    // from interface YoAdminService
    public void getReport (
        Client arg1, String arg2, YoAdminService.RequestListener arg3)
    {
        YoAdminMarshaller.RequestMarshaller listener3 = new YoAdminMarshaller.RequestMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_REPORT, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link #remoteCommand}
     * requests. */
    public static final int REMOTE_COMMAND = 4;

    // from interface YoAdminService
    public void remoteCommand (
        Client arg1, String arg2, String[] arg3, YoAdminService.RequestListener arg4)
    {
        // The command string goes before its argument array, and the listener comes last, so the
        // receiving side can read them by position.
        YoAdminMarshaller.RequestMarshaller listener4 = new YoAdminMarshaller.RequestMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, REMOTE_COMMAND, new Object[] {
            arg2, arg3, listener4
        });
    }

    /** The method id used to dispatch {@link #getStatusOid}
     * requests. */
    public static final int GET_STATUS_OID = 5;

    // from interface YoAdminService
    public void getStatusOid (
        Client arg1, InvocationService.ResultListener arg2)
    {
        // getStatusOid takes a plain ResultListener, so it uses the generic result marshaller
        // rather than RequestMarshaller.
        InvocationMarshaller.ResultMarshaller listener2 = new InvocationMarshaller.ResultMarshaller();
        listener2.listener = arg2;
        sendRequest(arg1, GET_STATUS_OID, new Object[] {
            listener2
        });
    }

    /** The method id used to dispatch {@link #glory}
     * requests. */
    public static final int GLORY = 6;

    // from interface YoAdminService
    public void glory (
        Client arg1, int arg2, InvocationService.ConfirmListener arg3)
    {
        // glory only needs success or failure, so it uses the confirm marshaller.
        InvocationMarshaller.ConfirmMarshaller listener3 = new InvocationMarshaller.ConfirmMarshaller();
        listener3.listener = arg3;
        // Arguments travel as an Object array, so the int is boxed here and has to be unboxed on
        // the receiving side.
        sendRequest(arg1, GLORY, new Object[] {
            new Integer(arg2), listener3
        });
    }

    /**
     * Marshalls results delivered to {@link YoAdminService.RequestListener}s.
     */
    public static class RequestMarshaller extends InvocationMarshaller.ListenerMarshaller
        implements RequestListener
    {
        /** The method id used to dispatch
         * zoneLocated responses. */
        public static final int ZONE_LOCATED = 1;

        // from interface RequestListener
        public void zoneLocated (String arg1, int arg2, int arg3)
        {
            // The reply is posted as an event to the caller; callerOid and requestId let the
            // client find the request that is waiting for it.
            omgr.postEvent(new InvocationResponseEvent(
                callerOid, requestId, ZONE_LOCATED, new Object[] {
                arg1, new Integer(arg2), new Integer(arg3)
            }));
        }

        /** The method id used to dispatch
         * locateZoneFailed responses. */
        public static final int LOCATE_ZONE_FAILED = 2;

        // from interface RequestListener
        public void locateZoneFailed (String arg1)
        {
            omgr.postEvent(new InvocationResponseEvent(
                callerOid, requestId, LOCATE_ZONE_FAILED, new Object[] {
                arg1
            }));
        }

        /** The method id used to dispatch
         * playerLocated responses. */
        public static final int PLAYER_LOCATED = 3;

        // from interface RequestListener
        public void playerLocated (int arg1, int arg2, Location arg3)
        {
            omgr.postEvent(new InvocationResponseEvent(
                callerOid, requestId, PLAYER_LOCATED, new Object[] {
                new Integer(arg1), new Integer(arg2), arg3
            }));
        }

        /** The method id used to dispatch
         * locatePlayerFailed responses. */
        public static final int LOCATE_PLAYER_FAILED = 4;

        // from interface RequestListener
        public void locatePlayerFailed (String arg1)
        {
            omgr.postEvent(new InvocationResponseEvent(
                callerOid, requestId, LOCATE_PLAYER_FAILED, new Object[] {
                arg1
            }));
        }

        /** The method id used to dispatch
         * gotReport responses. */
        public static final int GOT_REPORT = 5;

        // from interface RequestListener
        public void gotReport (String arg1)
        {
            omgr.postEvent(new InvocationResponseEvent(
                callerOid, requestId, GOT_REPORT, new Object[] {
                arg1
            }));
        }

        /** The method id used to dispatch
         * gotResult responses. */
        public static final int GOT_RESULT = 6;

        // from interface RequestListener
        public void gotResult (String arg1)
        {
            omgr.postEvent(new InvocationResponseEvent(
                callerOid, requestId, GOT_RESULT, new Object[] {
                arg1
            }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Each case must read args in the same order and with the same types its sender packed
            // them. For example, zoneLocated packs a String and two Integers into args[0] to
            // args[2].
            switch (methodId) {
            case ZONE_LOCATED:
                ((RequestListener)listener).zoneLocated(
                    (String)args[0], ((Integer)args[1]).intValue(), ((Integer)args[2]).intValue()
                );
                return;

            case LOCATE_ZONE_FAILED:
                ((RequestListener)listener).locateZoneFailed(
                    (String)args[0]
                );
                return;

            case PLAYER_LOCATED:
                ((RequestListener)listener).playerLocated(
                    ((Integer)args[0]).intValue(), ((Integer)args[1]).intValue(), (Location)args[2]
                );
                return;

            case LOCATE_PLAYER_FAILED:
                ((RequestListener)listener).locatePlayerFailed(
                    (String)args[0]
                );
                return;

            case GOT_REPORT:
                ((RequestListener)listener).gotReport(
                    (String)args[0]
                );
                return;

            case GOT_RESULT:
                ((RequestListener)listener).gotResult(
                    (String)args[0]
                );
                return;

            default:
                // Ids that this class does not define are handed to the base marshaller.
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
