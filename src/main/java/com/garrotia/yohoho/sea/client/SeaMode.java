package com.garrotia.yohoho.sea.client;

import com.garrotia.yohoho.puzzle.client.PuzzlingMode;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Handles all ocean sorts of things.
 */
public class SeaMode extends PuzzlingMode
{ 
    // documentation inherited from interface
    public boolean hijackPlaceView ()
    {
        // Sea modes never take over the place view; SailingMode returns the same answer.
        return false;
    }

    public SeaMode (YoClientContext ctx)
    {
        super(ctx);
    }
}
