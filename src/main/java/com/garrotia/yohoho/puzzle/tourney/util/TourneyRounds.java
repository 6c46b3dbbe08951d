package com.garrotia.yohoho.puzzle.tourney.util;

import com.garrotia.yohoho.puzzle.tourney.data.TourneyObject;

public class TourneyRounds
{
    /**
     * Returns the index of the first game of the given round; rounds are
     * numbered downwards, the first round having the highest number.
     */
    public static int getGameOffset (TourneyObject trobj, int round)
    {
        int totalRounds = countRounds(trobj.participants.size());
        int index = 0;
        for (int i=0; i < totalRounds - round; ++i) {
            index += gamesInRound(totalRounds - i);
        }
        return index;
    }

    public static int countRounds (int participants)
    {
        // Computes floor(log2(2*(participants-1))). For example, 8 participants gives log2(14) =
        // 3.8, so 3 rounds. At least 2 participants are needed, since 1 gives log(0), which casts
        // to Integer.MIN_VALUE.
        return (int)(Math.log(2*(participants-1))/Math.log(2));
    }

    public static int gamesInRound (int round)
    {
        // The cast applies before the integer division, so this is 2^(round-1). Round 3 gives 4
        // games, round 1 gives 1, and round 0 gives 0.
        return (int)Math.pow(2,round)/2;
    }

}
