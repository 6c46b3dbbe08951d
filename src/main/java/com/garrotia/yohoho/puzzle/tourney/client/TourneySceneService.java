package com.garrotia.yohoho.puzzle.tourney.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.InvocationService;
import com.garrotia.presents.client.b3$2;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyConfig;
import com.garrotia.yohoho.puzzle.tourney.data.TourneyPuzzleConfig;

/**
 * Provides tourney services for clients above and beyond what they
 * provide for puzzles.
 */
public interface TourneySceneService extends InvocationService
{
    /**
     * Create a tourney with the supplied configuration.
     *
     * @param puzzleConfig the puzzle config for the tourney.
     * @param config the tourney config.
     * @param listener will be informed if the creation of the tourney
     * object is successful.
     */
    void createTourney (
        av client, TourneyPuzzleConfig puzzleConfig,
        TourneyConfig config, b3$2 listener);
}
