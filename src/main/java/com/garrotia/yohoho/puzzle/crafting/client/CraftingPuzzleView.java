package com.garrotia.yohoho.puzzle.crafting.client;

import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.yohoho.bldg.refine.client.RefineryPanel2;
import com.garrotia.yohoho.puzzle.client.PuzzlePlaceView;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Extends the {@link PuzzlePlaceView} to provide functionality applicable to
 * crafting puzzle games.
 */
public abstract class CraftingPuzzleView extends PuzzlePlaceView
{
    /**
     * Initializes the crafting puzzle view.
     *
     * @param ctx the client context.
     * @param controller the controller with which we are associated.
     */
    public CraftingPuzzleView (
        YoClientContext ctx, CraftingPuzzleController controller)
    {
        super(ctx, controller);

        // we display our refinery business in this feller
        refineryView = new RefineryPanel2(ctx);
    }

    // documentation inherited
    public void willEnterPlace (PlaceObject plobj)
    {
        super.willEnterPlace(plobj);

        // The same refineryView instance is passed back in didLeavePlace, so it must not be
        // replaced between entering and leaving.
        super.context.getPuzzleDirector().
            c().a(refineryView);
    }

    // documentation inherited
    public void didLeavePlace (PlaceObject plobj)
    {
        super.didLeavePlace(plobj);

        super.context.getPuzzleDirector()
            .c().d(refineryView);
    }

    /** The panel we use to display the refinery inventory. */
    protected RefineryPanel2 refineryView;
}
