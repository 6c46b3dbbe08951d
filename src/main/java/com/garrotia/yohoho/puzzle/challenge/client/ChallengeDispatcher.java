package com.garrotia.yohoho.puzzle.challenge.client;

import com.garrotia.presents.client.afg;

/**
 * Dispatches requests to the {@link ChallengeReceiver}
 * interface.
 */
public class ChallengeDispatcher extends afg
{
    public ChallengeDispatcher (ChallengeReceiver receiver)
    {
        this.a = receiver;
    }

    // documentation inherited
    public String a ()
    {
        return "7c45cc677bc8e8f2a33db29f54d952ad";
    }

    @Override // documentation inherited
    public void a (int methodId, Object[] args)
    {
        switch (methodId) {
        // Method id 1 carries an Integer response code and a String reason, in that order.
        case 1:
            ((ChallengeReceiver)this.a).handleChallengeResponse(
                ((Integer)args[0]).intValue(), (String)args[1]);
            return;

        // Method id 2 tells the challenged player of a challenge: its object's oid and challenger.
        case 2:
            ((ChallengeReceiver)this.a).challenged(
                ((Integer)args[0]).intValue(), (String)args[1]);
            return;

        default:
            // Unknown method ids go to the superclass.
            super.a(methodId, args);
            return;
        }
    }
}
