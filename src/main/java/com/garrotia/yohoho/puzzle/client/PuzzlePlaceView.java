package com.garrotia.yohoho.puzzle.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.garrotia.crowd.client.PlaceView;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * The place view of the game's puzzles: the puzzle panel, with the puzzle's background behind
 * its board, whose controller handles the actions posted from within it.
 */
public abstract class PuzzlePlaceView extends a1v
    implements ControllerProvider
{
    public PuzzlePlaceView (YoClientContext ctx, YoPuzzleController ctrl)
    {
        super(ctx, ctrl);
        context = ctx;
        String path = getBackgroundImagePath();
        if (path != null) {
            b.h = UiFactory.puzzleGeneral.loadImage(path);
        }
    }

    /** Returns the path of the image painted behind the board, or null for none. */
    public String getBackgroundImagePath ()
    {
        return null;
    }

    /** Called when the puzzle is entered; a board view that is a place view is told too. */
    public void willEnterPlace (PlaceObject plobj)
    {
        if (b instanceof PlaceView) {
            ((PlaceView)b).a(plobj);
        }
    }

    /** Called when the puzzle is left. */
    public void didLeavePlace (PlaceObject plobj)
    {
        if (b instanceof PlaceView) {
            ((PlaceView)b).b(plobj);
        }
    }

    public void a (PlaceObject plobj)
    {
        willEnterPlace(plobj);
    }

    public void b (PlaceObject plobj)
    {
        didLeavePlace(plobj);
    }

    public Controller getController ()
    {
        return g;
    }

    /** The client context. */
    protected YoClientContext context;
}
