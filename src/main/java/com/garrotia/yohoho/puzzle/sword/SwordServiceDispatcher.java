package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.presents.client.afg;

/**
 * Dispatches invocation service requests to a
 * {@link SwordShaftListener}.
 */
public class SwordServiceDispatcher
    extends afg
{
    /**
     * Creates a dispatcher that may be registered to dispatch invocation
     * service requests for the specified provider.
     */
    public SwordServiceDispatcher (SwordShaftListener provider)
    {
        // The provider is kept in the inherited field a and cast back when a request arrives.
        this.a = provider;
    }

    // documentation inherited
    public String a ()
    {
        return "3b849ad2fbba959c19938a19f0b061e8";
    }

    // documentation inherited
    public void a (
        int methodId, Object[] args)
    {
        // Method id 1 routes to addShaft with the first argument as a ShaftInfo. Any other id goes
        // to the superclass.
        switch (methodId) {
        case 1:
            ((SwordShaftListener)a).
                addShaft(
                    (ShaftInfo)args[0]);
            return;

        default:
            super.a(methodId, args);
            return;
        }
    }
}
