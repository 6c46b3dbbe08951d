package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.sea.client.VesselEngagementListener;
import com.garrotia.yohoho.sea.navi.data.Course;
import com.garrotia.yohoho.sea.vessel.client.BootyDivObserver;
import com.garrotia.yohoho.sea.vessel.client.BootyDivisionListener;

/**
 * Provides the implementation of the {@link BootyDivObserver} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall the response arguments and deliver them back
 * to the requesting client.
 */
public class VesselMarshaller extends InvocationMarshaller
    implements BootyDivObserver
{
    /** The method id used to dispatch {@link BootyDivObserver#chartCourse} requests. */
    public static final int CHART_COURSE = 1;

    /** The method id used to dispatch {@link BootyDivObserver#setSail} requests. */
    public static final int SET_SAIL = 2;

    /** The method id used to dispatch {@link BootyDivObserver#turnAbout} requests. */
    public static final int TURN_ABOUT = 3;

    /** The method id used to dispatch {@link BootyDivObserver#putIntoPort} requests. */
    public static final int PUT_INTO_PORT = 4;

    /** The method id used to dispatch {@link BootyDivObserver#leavePort} requests. */
    public static final int LEAVE_PORT = 5;

    /** The method id used to dispatch {@link BootyDivObserver#setHiring} requests. */
    public static final int SET_HIRING = 6;

    /** The method id used to dispatch {@link BootyDivObserver#engageVessel} requests. */
    public static final int ENGAGE_VESSEL = 7;

    /** The method id used to dispatch {@link BootyDivObserver#jumpBattle} requests. */
    public static final int JUMP_BATTLE = 8;

    /** The method id used to dispatch {@link BootyDivObserver#acquireHelm} requests. */
    public static final int ACQUIRE_HELM = 9;

    /** The method id used to dispatch {@link BootyDivObserver#order} requests. */
    public static final int ORDER = 10;

    /** The method id used to dispatch {@link BootyDivObserver#divideBooty} requests. */
    public static final int DIVIDE_BOOTY = 11;

    /** The method id used to dispatch {@link BootyDivObserver#proposeBootyDiv} requests. */
    public static final int PROPOSE_BOOTY_DIV = 12;

    /** The method id used to dispatch {@link BootyDivObserver#voteOnBootyDiv} requests. */
    public static final int VOTE_ON_BOOTY_DIV = 13;

    // from interface BootyDivObserver
    public void chartCourse (
        av caller, Course course, int speed, AdminMarshaller$1 listener)
    {
        // The caller's listener is wrapped in a marshaller so the server's reply can be routed
        // back to it. The same pattern repeats in every request method below.
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = listener;
        // The method id selects the server-side handler. The arguments go in declared order with
        // the wrapped listener last, and the receiving side reads them by position, so the array
        // order must not change.
        sendRequest(caller, CHART_COURSE, new Object[] {
            course, new Integer(speed), listener3
        });
    }

    // from interface BootyDivObserver
    public void setSail (
        av caller, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(caller, SET_SAIL, new Object[] {
            listener2
        });
    }

    // from interface BootyDivObserver
    public void turnAbout (
        av caller, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(caller, TURN_ABOUT, new Object[] {
            listener2
        });
    }

    // from interface BootyDivObserver
    public void putIntoPort (
        av caller, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(caller, PUT_INTO_PORT, new Object[] {
            listener2
        });
    }

    // from interface BootyDivObserver
    public void leavePort (
        av caller, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener2 = new ListenerMarshaller();
        listener2.listener = listener;
        sendRequest(caller, LEAVE_PORT, new Object[] {
            listener2
        });
    }

    // from interface BootyDivObserver
    public void setHiring (
        av caller, boolean hiring, AdminMarshaller$1 listener)
    {
        // The boolean is boxed because the argument array only holds objects. The receiver unboxes
        // it from the same position.
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = listener;
        sendRequest(caller, SET_HIRING, new Object[] {
            new Boolean(hiring), listener3
        });
    }

    // from interface BootyDivObserver
    public void engageVessel (
        av caller, int vesselId, VesselEngagementListener listener)
    {
        // An EngageMarshaller is used instead of a plain ListenerMarshaller because only it can
        // carry the vesselEngaged response back to this listener.
        EngageMarshaller listener3 = new EngageMarshaller();
        listener3.listener = listener;
        sendRequest(caller, ENGAGE_VESSEL, new Object[] {
            new Integer(vesselId), listener3
        });
    }

    // from interface BootyDivObserver
    public void jumpBattle (
        av caller, int battleOid, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = listener;
        sendRequest(caller, JUMP_BATTLE, new Object[] {
            new Integer(battleOid), listener3
        });
    }

    // from interface BootyDivObserver
    public void acquireHelm (
        av caller, b3$1 listener)
    {
        // acquireHelm uses a ConfirmMarshaller, so its reply follows that marshaller's response
        // ids rather than the plain listener ones.
        ConfirmMarshaller listener2 = new ConfirmMarshaller();
        listener2.listener = listener;
        sendRequest(caller, ACQUIRE_HELM, new Object[] {
            listener2
        });
    }

    // from interface BootyDivObserver
    public void order (
        av caller, String order, byte value, AdminMarshaller$1 listener)
    {
        // The order name goes first and the byte value second. The byte is boxed so it fits the
        // object array.
        ListenerMarshaller listener4 = new ListenerMarshaller();
        listener4.listener = listener;
        sendRequest(caller, ORDER, new Object[] {
            order, new Byte(value), listener4
        });
    }

    // from interface BootyDivObserver
    public void divideBooty (
        av caller, BootyDivisionListener listener)
    {
        // A DivBootyMarshaller is used so the gotBootyDivisionLock response can reach the
        // listener.
        DivBootyMarshaller listener2 = new DivBootyMarshaller();
        listener2.listener = listener;
        sendRequest(caller, DIVIDE_BOOTY, new Object[] {
            listener2
        });
    }

    // from interface BootyDivObserver
    public void proposeBootyDiv (
        av caller, BootyDivProposal proposal, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = listener;
        sendRequest(caller, PROPOSE_BOOTY_DIV, new Object[] {
            proposal, listener3
        });
    }

    // from interface BootyDivObserver
    public void voteOnBootyDiv (
        av caller, boolean approve, AdminMarshaller$1 listener)
    {
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = listener;
        sendRequest(caller, VOTE_ON_BOOTY_DIV, new Object[] {
            new Boolean(approve), listener3
        });
    }

    /**
     * Marshalls {@link VesselEngagementListener} responses.
     */
    public static class EngageMarshaller extends ListenerMarshaller
        implements VesselEngagementListener
    {
        /** The method id used to dispatch {@link #vesselEngaged} responses. */
        public static final int VESSEL_ENGAGED = 1;

        // from interface VesselEngagementListener
        public void vesselEngaged (int battleOid)
        {
            // The argument layout here must match what dispatchResponse unpacks: args[0] is an
            // Integer holding the battle oid.
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, VESSEL_ENGAGED, new Object[] {
                           new Integer(battleOid)
                       }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            // VESSEL_ENGAGED is only meaningful inside this marshaller. Any id not handled here
            // goes to the superclass, so the responses defined by the base marshaller still reach
            // the listener.
            switch (methodId) {
            case VESSEL_ENGAGED:
                ((VesselEngagementListener)listener).vesselEngaged(
                    ((Integer)args[0]).intValue());
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /**
     * Marshalls {@link BootyDivisionListener} responses.
     */
    public static class DivBootyMarshaller extends ListenerMarshaller
        implements BootyDivisionListener
    {
        /** The method id used to dispatch {@link #gotBootyDivisionLock} responses. */
        public static final int GOT_BOOTY_DIVISION_LOCK = 1;

        // from interface BootyDivisionListener
        public void gotBootyDivisionLock (BootyDivProposal proposal)
        {
            // The proposal travels as args[0] and is cast back to BootyDivProposal in
            // dispatchResponse below.
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, GOT_BOOTY_DIVISION_LOCK, new Object[] {
                           proposal
                       }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Ids other than GOT_BOOTY_DIVISION_LOCK are passed to the superclass so the base
            // listener responses are still delivered.
            switch (methodId) {
            case GOT_BOOTY_DIVISION_LOCK:
                ((BootyDivisionListener)listener).gotBootyDivisionLock(
                    (BootyDivProposal)args[0]);
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }
}
