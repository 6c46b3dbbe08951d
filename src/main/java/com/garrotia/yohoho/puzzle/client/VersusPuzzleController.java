package com.garrotia.yohoho.puzzle.client;

/**
 * The controller of a puzzle played against others. The opponents play on while our puzzle
 * panel is hidden, so our action is not paused then.
 */
public abstract class VersusPuzzleController extends YoPuzzleController
{
    protected boolean supportsActionPause ()
    {
        return false;
    }
}
