/*
 * Join-result callback type; it extends JoinedPartyListener and redeclares joinedParty with a
 * party id and a seat index.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.admin.data.AdminMarshaller$1;

public interface DrinkController$12 extends JoinedPartyListener
{
    public void joinedParty (int partyId, final int pidx);
}
