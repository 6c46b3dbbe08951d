package com.garrotia.yohoho.puzzle.party.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.drink.JoinedPartyListener;

/**
 * Defines the services available for party puzzles.
 */
public interface PartyService extends InvocationService
{
    /**
     * Requests information for the party with the specified id.
     */
    public void getPartyInfo (av client, int partyId,
                              PartyInfoListener listener);

    /**
     * Instructs the server to start a party puzzle at the specified
     * location with the specified configuration.
     */
    public void startPartyPuzzle (av client, int x, int y,
                                  PuzzleConfig config, Wager wager,
                                  AdminMarshaller$1 listener);

    /**
     * Instructs the server to join the specified party.
     */
    public void joinPartyPuzzle (av client, int sceneId, int podId, JoinedPartyListener listener);
}
