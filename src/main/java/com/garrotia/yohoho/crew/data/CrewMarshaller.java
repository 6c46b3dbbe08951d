package com.garrotia.yohoho.crew.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.yohoho.crew.client.CrewService;
import com.garrotia.yohoho.crew.client.CrewInfoListener;
import com.garrotia.yohoho.crew.client.InviteDeliveryListener;

/**
 * Provides the implementation of the {@link
 * CrewService} interface that marshalls the arguments and delivers the
 * request to the provider on the server. Also provides an
 * implementation of the response listener interfaces that marshall
 * the response arguments and deliver them back to the requesting
 * client.
 */
public class CrewMarshaller extends InvocationMarshaller
    implements CrewService
{
    /**
     * Marshalls results to crewService.inviteIntoCrew() calls.
     */
    public static class InviteMarshaller extends ListenerMarshaller
        implements InviteDeliveryListener
    {
        /** The method id used to dispatch {@link #inviteDelivered}
         * responses. */
        public static final int INVITE_DELIVERED = 1;

        // documentation inherited
        public void inviteDelivered (
         String arg1, boolean arg2)
        {
            // The reply goes to the original caller's oid and request id. The boolean is boxed
            // because the arguments travel as an Object array, and dispatchResponse unboxes it
            // from the same slot.
            omgr.a(new InvocationResponseEvent(
                        callerOid, requestId, INVITE_DELIVERED, new Object[] { arg1, new Boolean( arg2 ) }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Unknown ids are passed to the base class so that inherited responses still reach the
            // listener. Response ids only need to be unique within one listener class, so
            // INVITE_DELIVERED and GOT_INFO can both be 1.
            switch (methodId) {
            case INVITE_DELIVERED:
                ((InviteDeliveryListener)listener).inviteDelivered(
                    (String)args[0], ((Boolean)args[1]).booleanValue());
                return;
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /**
     * Marshalls results to crewService.getCrewInfo() calls.
     */
    public static class InfoMarshaller extends ListenerMarshaller
        implements CrewInfoListener
    {
        /** The method id used to dispatch {@link #gotInfo}
         * responses. */
        public static final int GOT_INFO = 1;

        // documentation inherited
        public void gotInfo (
         DisplayCrewInfo arg1)
        {
            // The info object travels as-is in slot 0, where dispatchResponse casts it back.
            omgr.a(new InvocationResponseEvent(
                        callerOid, requestId, GOT_INFO, new Object[] { arg1 }));
        }

        // documentation inherited
        public void dispatchResponse (int methodId, Object[] args)
        {
            // Ids not handled here go to the base class, as in InviteMarshaller.
            switch (methodId) {
            case GOT_INFO:
                ((CrewInfoListener)listener).gotInfo(
                    (DisplayCrewInfo)args[0]);
                return;
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link CrewService#createCrew}
     * requests. */
    public static final int CREATE_CREW = 1;

    // from interface CrewService
    public void createCrew (av arg1, java.lang.String arg2, CrewInfo arg3, b3$1 arg4)
    {
        // Each request wraps the caller's listener in a marshaller so the reply can be routed
        // back. The method id and the order of the argument array must match the server-side
        // dispatcher. Renumbering a constant or reordering arguments breaks any peer built against
        // the old layout.
        ConfirmMarshaller listener4 = new ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, CREATE_CREW, new Object[] {
            arg2, arg3, listener4
        });
    }

    /** The method id used to dispatch {@link CrewService#inviteIntoCrew}
     * requests. */
    public static final int INVITE_INTO_CREW = 2;

    // from interface CrewService
    public void inviteIntoCrew (av arg1, java.lang.String arg2, boolean arg3, InviteDeliveryListener arg4)
    {
        // InviteMarshaller, not the generic confirm marshaller, is used because this call has its
        // own inviteDelivered reply.
        InviteMarshaller listener4 = new InviteMarshaller();
        listener4.listener = arg4;
        // The boolean is boxed because request arguments travel as an Object array.
        sendRequest(arg1, INVITE_INTO_CREW, new Object[] {
            arg2, new Boolean(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link CrewService#respondToInvite}
     * requests. */
    public static final int RESPOND_TO_INVITE = 3;

    // from interface CrewService
    public void respondToInvite (av arg1, boolean arg2, b3$1 arg3)
    {
        ConfirmMarshaller listener3 = new ConfirmMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, RESPOND_TO_INVITE, new Object[] {
            new Boolean(arg2), listener3
        });
    }

    /** The method id used to dispatch {@link CrewService#leaveCrew}
     * requests. */
    public static final int LEAVE_CREW = 4;

    // from interface CrewService
    public void leaveCrew (av arg1, java.lang.String arg2, int arg3, b3$1 arg4)
    {
        ConfirmMarshaller listener4 = new ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, LEAVE_CREW, new Object[] {
            arg2, new Integer(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link CrewService#disbandCrew}
     * requests. */
    public static final int DISBAND_CREW = 5;

    // from interface CrewService
    public void disbandCrew (av arg1, java.lang.String arg2, int arg3, java.lang.String arg4, b3$1 arg5)
    {
        ConfirmMarshaller listener5 = new ConfirmMarshaller();
        listener5.listener = arg5;
        sendRequest(arg1, DISBAND_CREW, new Object[] {
            arg2, new Integer(arg3), arg4, listener5
        });
    }

    /** The method id used to dispatch {@link CrewService#rankMember}
     * requests. */
    public static final int RANK_MEMBER = 6;

    // from interface CrewService
    public void rankMember (av arg1, java.lang.String arg2, byte arg3, java.lang.String arg4, b3$1 arg5)
    {
        ConfirmMarshaller listener5 = new ConfirmMarshaller();
        listener5.listener = arg5;
        sendRequest(arg1, RANK_MEMBER, new Object[] {
            arg2, new Byte(arg3), arg4, listener5
        });
    }

    /** The method id used to dispatch {@link CrewService#titleMember}
     * requests. */
    public static final int TITLE_MEMBER = 7;

    // from interface CrewService
    public void titleMember (av arg1, java.lang.String arg2, int arg3, b3$1 arg4)
    {
        ConfirmMarshaller listener4 = new ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, TITLE_MEMBER, new Object[] {
            arg2, new Integer(arg3), listener4
        });
    }

    /** The method id used to dispatch {@link CrewService#expelMember}
     * requests. */
    public static final int EXPEL_MEMBER = 8;

    // from interface CrewService
    public void expelMember (av arg1, java.lang.String arg2, java.lang.String arg3, b3$1 arg4)
    {
        ConfirmMarshaller listener4 = new ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, EXPEL_MEMBER, new Object[] {
            arg2, arg3, listener4
        });
    }

    /** The method id used to dispatch {@link CrewService#plank}
     * requests. */
    public static final int PLANK = 9;

    // from interface CrewService
    public void plank (av arg1, java.lang.String arg2, AdminMarshaller$1 arg3)
    {
        // The plain ListenerMarshaller is used, so arg3 receives only the responses that the base
        // class dispatches.
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, PLANK, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link CrewService#postNews}
     * requests. */
    public static final int POST_NEWS = 10;

    // from interface CrewService
    public void postNews (av arg1, java.lang.String arg2, int arg3, java.lang.String arg4, java.lang.String arg5, b3$1 arg6)
    {
        ConfirmMarshaller listener6 = new ConfirmMarshaller();
        listener6.listener = arg6;
        sendRequest(arg1, POST_NEWS, new Object[] {
            arg2, new Integer(arg3), arg4, arg5, listener6
        });
    }

    /** The method id used to dispatch {@link CrewService#changeArticles}
     * requests. */
    public static final int CHANGE_ARTICLES = 11;

    // from interface CrewService
    public void changeArticles (av arg1, java.lang.String arg2, int arg3, CrewInfo arg4, java.lang.String arg5, b3$1 arg6)
    {
        ConfirmMarshaller listener6 = new ConfirmMarshaller();
        listener6.listener = arg6;
        sendRequest(arg1, CHANGE_ARTICLES, new Object[] {
            arg2, new Integer(arg3), arg4, arg5, listener6
        });
    }

    /** The method id used to dispatch {@link CrewService#getCrewInfo}
     * requests. */
    public static final int GET_CREW_INFO = 12;

    // from interface CrewService
    public void getCrewInfo (av arg1, int arg2, CrewInfoListener arg3)
    {
        // InfoMarshaller carries the gotInfo reply holding the DisplayCrewInfo.
        InfoMarshaller listener3 = new InfoMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_CREW_INFO, new Object[] {
            new Integer(arg2), listener3
        });
    }

    /** The method id used to dispatch {@link CrewService#getMatchingCrews}
     * requests. */
    public static final int GET_MATCHING_CREWS = 13;

    // from interface CrewService
    public void getMatchingCrews (av arg1, java.lang.String arg2, b3$2 arg3)
    {
        // ResultMarshaller carries the reply for this request.
        ResultMarshaller listener3 = new ResultMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_MATCHING_CREWS, new Object[] {
            arg2, listener3
        });
    }

    /** The method id used to dispatch {@link CrewService#addJobNotice}
     * requests. */
    public static final int ADD_JOB_NOTICE = 14;

    // from interface CrewService
    public void addJobNotice (av arg1)
    {
        // No arguments and no listener are sent, so the caller gets no reply or failure notice for
        // this request.
        sendRequest(arg1, ADD_JOB_NOTICE, new Object[] {
        });
    }

    /** The method id used to dispatch {@link CrewService#removeJobNotice}
     * requests. */
    public static final int REMOVE_JOB_NOTICE = 15;

    // from interface CrewService
    public void removeJobNotice (av arg1, int arg2, int arg3)
    {
        // Both ints are boxed in order. No listener is sent, so failures are not reported back to
        // the caller.
        sendRequest(arg1, REMOVE_JOB_NOTICE, new Object[] {
            new Integer(arg2), new Integer(arg3)
        });
    }

    /** The method id used to dispatch {@link CrewService#sendOfficerChat}
     * requests. */
    public static final int SEND_OFFICER_CHAT = 16;

    // from interface CrewService
    public void sendOfficerChat (av arg1, java.lang.String arg2, AdminMarshaller$1 arg3)
    {
        // As with plank, only responses the base ListenerMarshaller dispatches reach arg3.
        ListenerMarshaller listener3 = new ListenerMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, SEND_OFFICER_CHAT, new Object[] {
            arg2, listener3
        });
    }
}
