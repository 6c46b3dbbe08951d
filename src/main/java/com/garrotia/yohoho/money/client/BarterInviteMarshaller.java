/*
 * Routes incoming invitation calls to the BarterInviteListener that the constructor stores in the
 * inherited field a; any other method id is handed to the superclass.
 */
package com.garrotia.yohoho.money.client;

import com.garrotia.presents.client.afg;

/**
 * Dispatches barter invitations to a {@link BarterInviteListener}.
 */
public class BarterInviteMarshaller extends afg
{
    public BarterInviteMarshaller (BarterInviteListener receiver)
    {
        this.a = receiver;
    }

    // documentation inherited
    public String a ()
    {
        return "38cd11e6b93b285122fe8468b5277427";
    }

    // documentation inherited
    public void a (int methodId, Object[] args)
    {
        switch (methodId) {
        // Id 1 expects args[0] to be an Integer and args[1] a String; any other types throw
        // ClassCastException.
        case 1:
            ((BarterInviteListener)a).barterInvited(
                (Integer)args[0], (String)args[1]);
            return;

        default:
            super.a(methodId, args);
            return;
        }
    }
}
