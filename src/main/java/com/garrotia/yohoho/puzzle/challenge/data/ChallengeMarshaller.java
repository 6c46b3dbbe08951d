package com.garrotia.yohoho.puzzle.challenge.data;

import com.garrotia.presents.client.av;
import com.garrotia.presents.data.InvocationMarshaller;
import com.garrotia.presents.dobj.InvocationResponseEvent;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeConfigListener;
import com.garrotia.yohoho.puzzle.challenge.client.ChallengeService;

/**
 * Provides the implementation of the {@link ChallengeService} interface that marshalls the
 * arguments and delivers the request to the provider on the server, and of the response
 * listener that delivers the answer back to the requesting client.
 */
public class ChallengeMarshaller extends InvocationMarshaller
    implements ChallengeService
{
    /**
     * Marshalls results from the {@link ChallengeService#issueChallenge} method.
     */
    public static class ChallengeConfigMarshaller extends ListenerMarshaller
        implements ChallengeConfigListener
    {
        /** The method id used to dispatch {@link #challengePosted} responses. */
        public static final int CHALLENGE_POSTED = 1;

        // from interface ChallengeConfigListener
        public void challengePosted (int arg1)
        {
            omgr.a(new InvocationResponseEvent(
                       callerOid, requestId, CHALLENGE_POSTED,
                       new Object[] { new Integer(arg1) }));
        }

        public void dispatchResponse (int methodId, Object[] args)
        {
            switch (methodId) {
            case CHALLENGE_POSTED:
                ((ChallengeConfigListener)listener).challengePosted(
                    ((Integer)args[0]).intValue());
                return;

            default:
                super.dispatchResponse(methodId, args);
                return;
            }
        }
    }

    /** The method id used to dispatch {@link #issueChallenge} requests. */
    public static final int ISSUE_CHALLENGE = 1;

    // from interface ChallengeService
    public void issueChallenge (av arg1, String arg2, PuzzleConfig arg3, Wager arg4,
                                ChallengeConfigListener arg5)
    {
        ChallengeConfigMarshaller listener5 = new ChallengeConfigMarshaller();
        listener5.listener = arg5;
        sendRequest(arg1, ISSUE_CHALLENGE, new Object[] {
            arg2, arg3, arg4, listener5
        });
    }

    /** The method id used to dispatch {@link #abortChallenge} requests. */
    public static final int ABORT_CHALLENGE = 2;

    // from interface ChallengeService
    public void abortChallenge (av arg1, int arg2)
    {
        sendRequest(arg1, ABORT_CHALLENGE, new Object[] {
            new Integer(arg2)
        });
    }
}
