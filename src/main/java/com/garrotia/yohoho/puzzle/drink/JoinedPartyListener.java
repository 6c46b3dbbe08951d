package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Receives the answer to a request to join a party puzzle: the party and the seat taken.
 */
public interface JoinedPartyListener extends AdminMarshaller$1
{
    public void joinedParty (int partyId, int pidx);
}
