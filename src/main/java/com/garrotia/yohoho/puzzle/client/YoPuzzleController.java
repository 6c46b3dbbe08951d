package com.garrotia.yohoho.puzzle.client;

import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.puzzle.client.PuzzleController;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * The controller of the game's puzzles: a puzzle controller run with the client's context.
 */
public abstract class YoPuzzleController extends PuzzleController
{
    public void init (CrowdContext ctx, PlaceConfig config)
    {
        _yoctx = (YoClientContext)ctx;
        super.init(ctx, config);
    }

    /** The client context. */
    protected YoClientContext _yoctx;
}
