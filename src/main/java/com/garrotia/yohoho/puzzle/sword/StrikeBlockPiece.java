package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.media.gx;
import com.garrotia.media.image.b1;
import com.garrotia.media.sprite.is;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxk;
import com.garrotia.yohoho.puzzle.sword.util.PieceRenderer;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A strike block piece is used to display an in-progress strike block
 * prior to placement.
 */
public class StrikeBlockPiece extends bxk
{
    /**
     * Creates a blob with the supplied host component, initial position
     * and pieces.
     */
    public StrikeBlockPiece (
        bnh host, PieceRenderer renderer, int ipos, int jpos,
        int count, int[] pieces)
    {
        // The highlight image comes from the first entry of o.
        super(host, ipos, jpos, count, pieces);

        // create the solid colored strike block image
        blockImage = renderer.getHighlightedPiece(
            o[0], Color.white, 1, 0.5f, 0.5f);
    }

    // documentation inherited
    protected void a (
        Graphics2D gfx, int piece, int ii, int jj, int lxp, int x, int y)
    {
        // Piece 0 draws the solid block. Others draw one pixel in from the border.
        if (piece == 0) {
            blockImage.a(gfx, x, y);
        } else {
            super.a(gfx, piece, ii, jj, lxp, x+1, y+1);
        }
    }

    // documentation inherited
    protected void ae ()
    {
        // shift our position to account for highlighting border space
        a(((is)this).a + 1, f.y + 1);
    }

    // documentation inherited
    public void a (int x, int y)
    {
        // ae adds 1 before calling this, so its position is unchanged. Other callers land one
        // pixel up and left to make room for the border.
        super.a(x - 1, y - 1);
    }

    // documentation inherited
    protected void ah ()
    {
        // The one-pixel growth on every side matches the offsets in ae and a(int, int).
        super.ah();

        // increase the size of our bounding rectangle to account for the
        // border around the piece images
        ((gx)this).b.grow(1, 1);
    }

    /** The image we use to draw our strike piece. */
    protected b1 blockImage;
}
