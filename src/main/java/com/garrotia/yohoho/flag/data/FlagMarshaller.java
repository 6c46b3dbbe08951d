package com.garrotia.yohoho.flag.data;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.client.b3$2;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.yohoho.flag.client.FlagService;

/**
 * Provides the implementation of the {@link FlagService} interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server.
 */
public class FlagMarshaller extends InvocationMarshaller
    implements FlagService
{
    /** The method id used to dispatch {@link #getFlagInfo}
     * requests. */
    public static final int GET_FLAG_INFO = 1;

    /** The method id used to dispatch {@link #getMatchingFlags}
     * requests. */
    public static final int GET_MATCHING_FLAGS = 2;

    /** The method id used to dispatch {@link #createFlag}
     * requests. */
    public static final int CREATE_FLAG = 3;

    /** The method id used to dispatch {@link #changeArticles}
     * requests. */
    public static final int CHANGE_ARTICLES = 4;

    /** The method id used to dispatch {@link #leaveFlag}
     * requests. */
    public static final int LEAVE_FLAG = 5;

    /** The method id used to dispatch {@link #inviteToJoin}
     * requests. */
    public static final int INVITE_TO_JOIN = 6;

    /** The method id used to dispatch {@link #expelCrew}
     * requests. */
    public static final int EXPEL_CREW = 7;

    /** The method id used to dispatch {@link #rankMember}
     * requests. */
    public static final int RANK_MEMBER = 8;

    /** The method id used to dispatch {@link #sendRoyaltyChat}
     * requests. */
    public static final int SEND_ROYALTY_CHAT = 9;

    /** The method id used to dispatch {@link #sendFlagOfficerChat}
     * requests. */
    public static final int SEND_FLAG_OFFICER_CHAT = 10;

    /** The method id used to dispatch {@link #sendFlagBroadcast}
     * requests. */
    public static final int SEND_FLAG_BROADCAST = 11;

    /**
     * Method ids 1 to 11 select the provider method on the server, so each must stay paired with
     * the same method on both sides. getFlagInfo sends a flag id and gets its result through the
     * listener.
     */
    public void getFlagInfo (av arg1, int arg2, b3$2 arg3)
    {
        // The ResultMarshaller carries arg3 with the request, so the result is delivered back to
        // that listener.
        InvocationMarshaller.ResultMarshaller listener3 = new InvocationMarshaller.ResultMarshaller();
        listener3.listener = arg3;
        // Arguments travel as an Object array, so the int is boxed; their order must match the
        // provider's parameters, with the listener last.
        sendRequest(arg1, GET_FLAG_INFO, new Object[] {
            new Integer(arg2), listener3
        });
    }

    // documentation inherited from interface
    public void getMatchingFlags (av arg1, String arg2, b3$2 arg3)
    {
        InvocationMarshaller.ResultMarshaller listener3 = new InvocationMarshaller.ResultMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, GET_MATCHING_FLAGS, new Object[] {
            arg2, listener3
        });
    }

    public void createFlag (av arg1, String arg2, FlagService.FlagInfo arg3, String arg4, b3$1 arg5)
    {
        // b3$1 listeners go through a ConfirmMarshaller rather than a ResultMarshaller.
        InvocationMarshaller.ConfirmMarshaller listener5 = new InvocationMarshaller.ConfirmMarshaller();
        listener5.listener = arg5;
        sendRequest(arg1, CREATE_FLAG, new Object[] {
            arg2, arg3, arg4, listener5
        });
    }

    /**
     * Same argument shape as createFlag, sent under CHANGE_ARTICLES.
     */
    public void changeArticles (av arg1, String arg2, FlagService.FlagInfo arg3, String arg4, b3$1 arg5)
    {
        InvocationMarshaller.ConfirmMarshaller listener5 = new InvocationMarshaller.ConfirmMarshaller();
        listener5.listener = arg5;
        sendRequest(arg1, CHANGE_ARTICLES, new Object[] {
            arg2, arg3, arg4, listener5
        });
    }

    public void leaveFlag (av arg1, String arg2, String arg3, b3$1 arg4)
    {
        InvocationMarshaller.ConfirmMarshaller listener4 = new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, LEAVE_FLAG, new Object[] {
            arg2, arg3, listener4
        });
    }

    public void inviteToJoin (av arg1, String arg2, int arg3, b3$1 arg4)
    {
        InvocationMarshaller.ConfirmMarshaller listener4 = new InvocationMarshaller.ConfirmMarshaller();
        listener4.listener = arg4;
        sendRequest(arg1, INVITE_TO_JOIN, new Object[] {
            arg2, new Integer(arg3), listener4
        });
    }

    public void expelCrew (av arg1, String arg2, int arg3, String arg4, b3$1 arg5)
    {
        InvocationMarshaller.ConfirmMarshaller listener5 = new InvocationMarshaller.ConfirmMarshaller();
        listener5.listener = arg5;
        // arg3 is boxed in place, between the two strings, to keep the parameter order.
        sendRequest(arg1, EXPEL_CREW, new Object[] {
            arg2, new Integer(arg3), arg4, listener5
        });
    }

    public void rankMember (av arg1, String arg2, String arg3, byte arg4, String arg5, b3$1 arg6)
    {
        InvocationMarshaller.ConfirmMarshaller listener6 = new InvocationMarshaller.ConfirmMarshaller();
        listener6.listener = arg6;
        // The rank travels as a Byte, so the provider receives the byte type rather than a widened
        // int.
        sendRequest(arg1, RANK_MEMBER, new Object[] {
            arg2, arg3, new Byte(arg4), arg5, listener6
        });
    }

    // documentation inherited from interface
    public void sendRoyaltyChat (av arg1, String arg2, AdminMarshaller$1 arg3)
    {
        // AdminMarshaller$1 listeners use a plain ListenerMarshaller; FlagDirector only handles
        // their failures.
        InvocationMarshaller.ListenerMarshaller listener3 = new InvocationMarshaller.ListenerMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, SEND_ROYALTY_CHAT, new Object[] {
            arg2, listener3
        });
    }

    // documentation inherited from interface
    public void sendFlagOfficerChat (av arg1, String arg2, AdminMarshaller$1 arg3)
    {
        InvocationMarshaller.ListenerMarshaller listener3 = new InvocationMarshaller.ListenerMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, SEND_FLAG_OFFICER_CHAT, new Object[] {
            arg2, listener3
        });
    }

    // documentation inherited from interface
    public void sendFlagBroadcast (av arg1, String arg2, AdminMarshaller$1 arg3)
    {
        InvocationMarshaller.ListenerMarshaller listener3 = new InvocationMarshaller.ListenerMarshaller();
        listener3.listener = arg3;
        sendRequest(arg1, SEND_FLAG_BROADCAST, new Object[] {
            arg2, listener3
        });
    }
}
