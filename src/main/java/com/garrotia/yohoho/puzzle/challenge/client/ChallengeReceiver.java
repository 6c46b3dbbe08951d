package com.garrotia.yohoho.puzzle.challenge.client;

import com.garrotia.presents.client.dp;

/**
 * Used to notify the client of results of their {@link
 * ChallengeService#issueChallenge} call.
 */
public interface ChallengeReceiver extends dp
{
    /**
     * Reports the result of issuing a challenge back to the issuing player.
     *
     * @param responseCode the response code for the challenge.
     * @param reason the translatable reason that accompanies the response.
     */
    public void handleChallengeResponse (int responseCode, String reason);

    /**
     * Tells the challenged player of a challenge made to him.
     *
     * @param challengeOid the oid of the challenge object.
     * @param challenger the name of the player who made the challenge.
     */
    public void challenged (int challengeOid, String challenger);
}
