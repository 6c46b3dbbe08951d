package com.garrotia.yohoho.client;

import com.garrotia.presents.client.afg;

/**
 * Dispatches matey invitation notifications to a
 * {@link MateyInviteHandler}.
 */
public class PirateServiceDispatcher extends afg
{
    /**
     * Creates a dispatcher that delivers notifications to the supplied
     * handler.
     */
    public PirateServiceDispatcher (MateyInviteHandler provider)
    {
        // Stored in the inherited field and cast back when a notification arrives.
        a = provider;
    }

    // documentation inherited
    public String a ()
    {
        return "f99126d44243e4b56d1e52ad3afade26";
    }

    // documentation inherited
    public void a (int methodId, Object[] args)
    {
        switch (methodId) {
        // Method id 1 carries the inviter's name as its only argument.
        case 1:
            ((MateyInviteHandler)a).handleMateyInvite(
                (String)args[0]);
            return;

        // Ids this class doesn't know are passed to the superclass.
        default:
            super.a(methodId, args);
            return;
        }
    }
}
