package com.garrotia.yohoho.npp.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.npp.client.NPPInfoListener;
import com.garrotia.yohoho.npp.client.NPPirateService;

/**
 * Provides the implementation of the <code>NPPirateService</code> interface
 * that marshalls the arguments and delivers the request to the provider
 * on the server. Also provides an implementation of the response listener
 * interfaces that marshall a response back to the requesting client.
 */
public class NPPirateMarshaller extends InvocationMarshaller
    implements NPPirateService
{
    /**
     * Marshalling implementation of the {@link NPPInfoListener}
     * interface for the {@link NPPirateService#issueCommand} method.
     */
    public static class CommandMarshaller extends ListenerMarshaller
        implements NPPInfoListener
    {
        public void gotInfo (int frayId, NPPInfo info)
        {
            // The argument order here, boxed fray id then info, is the order dispatchResponse
            // unpacks below.
            omgr.a(new InvocationResponseEvent(
                    callerOid, requestId, GOT_INFO, new Object[] {
                        new Integer(frayId), info}));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            // args[0] is the boxed fray id and args[1] the info, as packed by gotInfo.
            case GOT_INFO:
                ((NPPInfoListener)listener).gotInfo(
                    ((Integer)args[0]).intValue(), (NPPInfo)args[1]);
                return;

            // Ids this marshaller doesn't know are left to the base class.
            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }

        public static final int GOT_INFO = 1;
    }

    // documentation inherited from interface
    public void issueCommand (
        av h, int frayId, int command, NPPInfoListener listener)
    {
        // The caller's listener is wrapped so the response can be routed back; the wrapper, not
        // the caller's listener, travels with the request.
        CommandMarshaller listener3 = new CommandMarshaller();
        listener3.listener = listener;
        sendRequest(h, ISSUE_COMMAND, new Object[] {
            new Integer(frayId), new Integer(command), listener3
        });
    }

    // documentation inherited from interface
    public void issueChallenge (
        av h, int frayId, PuzzleConfig config, Wager wager)
    {
        // No listener goes with this request, so the caller hears nothing back through this call.
        sendRequest(h, ISSUE_CHALLENGE, new Object[] {
            new Integer(frayId), config, wager
        });
    }

    /** The method id used to dispatch {@link NPPirateService#issueCommand} requests. */
    public static final int ISSUE_COMMAND = 1;

    /** The method id used to dispatch {@link NPPirateService#issueChallenge} requests. */
    public static final int ISSUE_CHALLENGE = 2;
}
