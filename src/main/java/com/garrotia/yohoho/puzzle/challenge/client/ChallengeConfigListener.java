package com.garrotia.yohoho.puzzle.challenge.client;

import com.garrotia.admin.data.AdminMarshaller$1;

/**
 * Receives the challenge object id after issueChallenge succeeds.
 */
public interface ChallengeConfigListener extends AdminMarshaller$1
{
    /**
     * Called in response to a successful call to {@link
     * ChallengeService#issueChallenge}.
     */
    public void challengePosted (int coid);

}
