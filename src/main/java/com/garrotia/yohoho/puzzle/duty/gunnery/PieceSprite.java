package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.media.sprite.ir;
import com.garrotia.media.util.amh;
import com.garrotia.media.util.iy;
import com.garrotia.media.util.nh;

/**
 * Sprite for resting or moving piece.
 */
public class PieceSprite extends ir
    implements GunneryPieceListener
{
    /**
     * Constructs a new sprite bound to the given piece.
     */
    public PieceSprite (GunneryPiece piece, GunneryView view)
    {
        // The tile is chosen from the piece type when the sprite is built.
        super(new amh(view.getPieceTile(piece.getPieceType())));
        a(-2); // set the render order

        this.view = view;
        this.view.a(this);

        // start at the piece's starting tile
        a(toScreenX(piece.getStartX()), toScreenY(piece.getStartY()));
    }

    // documentation inherited
    public void onPieceMoved (GunneryPiece p)
    {
        // remove ourselves from the view
        view.b(this);
    }

    // documentation inherited
    public void onPieceChanged (GunneryPiece p)
    {
        // convert to screen coordinates to make our lives easier
        int startx = toScreenX(p.getStartX()), starty = toScreenY(p.getStartY());
        // A reversed piece goes to the midpoint of start and saved target and back: start column 2
        // and target column 4 turn at column 3.
        if (p.isReversed()) {
            // move halfway toward the saved target and come back
            int destx = toScreenX(p.getSavedTargetX());
            int desty = toScreenY(p.getSavedTargetY());
            iy path = new iy();
            path.a(startx, starty, 0);
            path.a((startx + destx) / 2, (starty + desty) / 2, 0);
            path.a(startx, starty, 0);
            // The move lasts the previous tick delay, not the one just computed.
            path.a((long) view.getLastTickDelay());
            a(path);

        } else {
            a(new nh(toScreenX(p.getStartX()),
                toScreenY(p.getStartY()), toScreenX(p.getTargetX()),
                toScreenY(p.getTargetY()), view.getLastTickDelay()));
        }
    }

    // documentation inherited
    public void onPieceReady (GunneryPiece p, 
                              boolean willBeReady)
    {
        // change the render order if the piece won't be ready
        if (!willBeReady) {
            // The render order only ever rises to 1 here; a ready piece keeps -2.
            a(1);
        }
    }

    /** Update the view. */
    public void onPieceOverboard (GunneryPiece p, 
                                  boolean overboard)
    {
        // The view slows the tick for every settled piece, overboard or not.
        view.pieceSettled(p, overboard);
    }

    /** A much shorter way to convert coordinates. */
    protected final int toScreenX (int x)
    {
        // Same layout as GunneryView: a 17 px left margin and 32 px cells.
        return 17 + x * 32;
    }

    /** A much shorter way to convert coordinates. */
    protected final int toScreenY (int y)
    {
        return view.boardTop + y * 32;
    }

    /** The view that we're in. */
    protected GunneryView view;
}
