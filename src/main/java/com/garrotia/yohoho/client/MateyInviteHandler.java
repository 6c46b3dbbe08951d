package com.garrotia.yohoho.client;

import com.garrotia.presents.client.dp;

/**
 * Receives matey invitations from the server.
 */
public interface MateyInviteHandler extends dp
{
    /**
     * Called with the inviting pirate's name; PirateServiceDispatcher routes method id 1 here.
     */
    public void handleMateyInvite (String inviter);
}
