package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.io.SimpleStreamableObject;

public abstract class TourneyGame extends SimpleStreamableObject
{
    public static final int AWAITING_RESULT = -1;

    /** The game's result, or AWAITING_RESULT until it is known. */
    public int result;

    /**
     * Every subclass inherits this default, so a newly built game always reads as AWAITING_RESULT.
     */
    public TourneyGame ()
    {
        result = AWAITING_RESULT;
    }
}
