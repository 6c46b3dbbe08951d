/*
 * Declares the callback for an incoming barter invitation, by barter oid and initiator.
 */
package com.garrotia.yohoho.money.client;

import com.garrotia.presents.client.dp;

public interface BarterInviteListener extends dp
{
    public void barterInvited(int barterOid, String initiator);
}
