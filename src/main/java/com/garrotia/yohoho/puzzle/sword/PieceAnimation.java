package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.media.animation.ano;
import com.garrotia.media.animation.ano$1;
import com.garrotia.media.image.b1;

/**
 * Animates a piece over the board for pieces that are
 * scored, dropped, etc.
 */
public class PieceAnimation extends ano
{
    /**
     * x, y, width and height go unchanged to the superclass. bx, by and piece are only stored for
     * the getters below and play no part in the animation itself.
     */
    public PieceAnimation (b1 image, ano$1 listener,
                              int x, int y, int width, int height,
                              int bx, int by, int piece)
    {
        super(image, listener, x, y, width, height);
        tileX = bx;
        tileY = by;
        this.piece = piece;
    }

    /**
     * Returns the board column of the piece being animated.
     */
    public int getTileX ()
    {
        return tileX;
    }

    /**
     * Returns the board row of the piece being animated.
     */
    public int getTileY ()
    {
        return tileY;
    }

    /**
     * Returns the piece being animated.
     */
    public int getPiece ()
    {
        return piece;
    }

    /** The board column of the animated piece. */
    protected int tileX;

    /** The board row of the animated piece. */
    protected int tileY;

    /** The piece being animated. */
    protected int piece;
}
