package com.garrotia.yohoho.crew.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Used to notify a caller when the pirate they invited has received their
 * invitation.
 */
public interface InviteDeliveryListener
    extends AdminMarshaller$1
{
    /**
     * Called to inform the listener that their invitation has been
     * delivered to the pirate in question or that delivery failed.
     *
     * @param username the username of the pirate who was invited.
     * @param success true if the invitation was delivered properly, false
     * if it failed.
     */
    public void inviteDelivered (String username, boolean success);
}
