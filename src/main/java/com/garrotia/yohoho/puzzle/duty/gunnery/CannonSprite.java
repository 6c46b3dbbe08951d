package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.media.sprite.ir;

/**
 * Sprite for cannon barrels.
 */
public class CannonSprite extends ir
    implements GunneryPieceListener, GunneryObserver
{
    /**
     * Constructs a new sprite bound to the given cannon.
     */
    public CannonSprite (Barrel cannon, GunneryView view)
    {
        super(view.getBarrelTiles());
        a(-1);
        c(0);

        this.cannon = cannon;
        this.cannon.addListener(this);
        this.view = view;
        this.view.a(this);

        // set the initial position and frame
        onPieceChanged(null);
    }

    // documentation inherited
    public void onPieceMoved (GunneryPiece p)
    { 
    }

    // documentation inherited
    public void onPieceReady (GunneryPiece p, 
                              boolean willBeReady)
    {
    }

    // documentation inherited
    public void onPieceOverboard (GunneryPiece p, 
                                  boolean overboard)
    {
    }

    // documentation inherited
    public void onPieceChanged (GunneryPiece p)
    {
        int frame;
        float c = cannon.getPosition();

        // place the sprite along the barrel's track
        int newx = 17 + Math.round(c*32) - anchorx;
        // The barrel's position is in cells along board row 6: position 2.5 gives x = 17 + 80 - 4
        // = 93.
        int newy = view.boardTop + 6*32 - anchory;
        a(newx, newy);

        int count = cannon.getTicks();
        // States 1 and 5, 2 and 6, and 3 and 7 share the same frames.
        switch (cannon.getState()) {
        case 1:
        case 5:
            // the first tick uses frame 6, all later ones use 5
            frame = (count == 0) ? 6 : 5;
            break;

        case 2:
        case 6:
            frame = 9;
            break;

        case 3:
        case 7:
            // the first tick uses frame 4, all later ones use 3
            frame = (count == 0) ? 4 : 3;
            break;

        case 8:
            // Counts 0, 1, 2, 3 show frames 2, 0, 2, 1, and the cycle repeats every four ticks.
            switch (count % 4) {
            case 1:
                frame = 0;
                break;

            case 3:
                frame = 1;
                break;

            default:
                frame = 2;
                break;
            }
            break;

        // Any other state shows frame 2.
        default:
            frame = 2;
            break;
        }
        a(frame, false);
    }

    /** The view that we're in. */
    protected GunneryView view;

    /** The cannon we're tracking. */
    protected Barrel cannon;

    /** The offset of the sprite's anchor from its image corner. */
    protected static final int anchorx = 4, anchory = 4;
}
