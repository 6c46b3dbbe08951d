package com.garrotia.yohoho.puzzle.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ControllerProvider;
import com.garrotia.crowd.client.PlaceView;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.puzzle.client.a1v;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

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

    /** Called when the puzzle is entered: every place view within our panel (and board) is told. */
    public void willEnterPlace (PlaceObject plobj)
    {
        dispatch(_main, plobj, true);
        if (!SwingUtilities.isDescendingFrom(b, _main)) {
            dispatch(b, plobj, true);
        }
    }

    /** Called when the puzzle is left: every place view within our panel (and board) is told. */
    public void didLeavePlace (PlaceObject plobj)
    {
        dispatch(_main, plobj, false);
        if (!SwingUtilities.isDescendingFrom(b, _main)) {
            dispatch(b, plobj, false);
        }
    }

    /** Tells the component, if a place view, then (as they then stand) its children. */
    protected static void dispatch (Component comp, PlaceObject plobj, boolean enter)
    {
        if (comp instanceof PlaceView && enter) {
            ((PlaceView)comp).a(plobj);
        } else if (comp instanceof PlaceView) {
            ((PlaceView)comp).b(plobj);
        }
        Component[] kids = (comp instanceof Container) ?
            ((Container)comp).getComponents() : new Component[0];
        for (int ii = 0; ii < kids.length; ii++) {
            dispatch(kids[ii], plobj, enter);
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
