package com.garrotia.yohoho.puzzle.challenge.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.money.data.Wager;

/**
 * Handles issuing and aborting challenges.
 */
public interface ChallengeService extends b3
{
    /**
     * Issues a challenge to another player.
     */
    public void issueChallenge (av caller, String target, PuzzleConfig config,
                                Wager wager, ChallengeConfigListener listener);

    /**
     * Informs the server that we wish to abort the specified challenge.
     */
    public void abortChallenge (av caller, int challengeOid);
}
