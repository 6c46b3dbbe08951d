package com.garrotia.yohoho.puzzle.party.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.puzzle.party.data.PartyInfo;

/**
 * Used when retrieving information on a party.
 */
public interface PartyInfoListener extends AdminMarshaller$1
{
    /**
     * Called when the information for the party has been retrieved.
     */
    public void gotPartyInfo (PartyInfo info);
}
