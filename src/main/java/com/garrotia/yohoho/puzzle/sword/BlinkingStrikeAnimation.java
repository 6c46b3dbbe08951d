package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.media.animation.g2;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.puzzle.sword.util.PieceRenderer;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Displays an indicator of the given strike on the sword board, blinking
 * at a regular interval.
 */
public class BlinkingStrikeAnimation extends g2
{
    /**
     * Creates an animation using the supplied info.
     *
     * @param boardWidth the width of the sword board.
     */
    public BlinkingStrikeAnimation (
        StrikeInfo strikeInfo, PieceRenderer images, int boardWidth)
    {
        // set up our bounding rectangle
        super(new Rectangle());

        // save everything we're given
        this.strikeInfo = strikeInfo;
        this.images = images;

        // determine how much we'll scale the strike block piece
        int area = strikeInfo.width*strikeInfo.height;
        // scale is 1 minus the fraction. Area up to 6 draws at 2/3 size, up to 10 at 1/3, above 10
        // at 0.
        int fract = (area <= 6) ? 0 : ((area <= 10) ? 1 : 2);
        scale = 1f - areaFractions[fract];

        // compute the horizontal positioning, offsets, etc.
        if (strikeInfo.isHorizontal()) {
            // position the pieces in the same horizontal manner as we
            // would in the play panel
            int xoff = (int)(scale * 27.0f);
            // Orient 0 strikes sit on the right edge, so the bounds start at the last board
            // column.
            if (strikeInfo.orient == 0) {
                startCol = Math.max(strikeInfo.x, 0);
                super.b.x = (boardWidth - 1) * 27;
                xOffset = xoff +
                    (strikeInfo.width - 1) * 27;
            } else {
                // Left-edge strikes draw from their last on-board column.
                startCol =
                    Math.min(strikeInfo.x + strikeInfo.width - 1, boardWidth-1);
                super.b.x = -xoff;
                xOffset = -xoff - (strikeInfo.width - 1) * 27;
            }
            // now align the sprite in its bounds directly on the strike
            super.b.y = (strikeInfo.y - strikeInfo.height+1) * 40;

            // we're only paiting the first column of horizontal strike
            // blocks
            super.b.width = 27;
            super.b.height = strikeInfo.height * 40;

            // and so we need special loop bounds
            endCol = startCol;
            // Only one column is drawn. The row count is clipped to that column's pieces, which
            // must exist, as createHorizontalPieces guarantees for on-board columns.
            maxRow = Math.min(strikeInfo.height, strikeInfo.pieces[startCol].length)-1;

        } else {
            startCol = Math.max(strikeInfo.x, 0);
            // Vertical strikes draw every on-board column but only pieces row 0, the strike's
            // bottom row.
            endCol = Math.min(strikeInfo.x + strikeInfo.width, boardWidth)-1;
            maxRow = 0;
            xOffset = 0;

            // now align the sprite in its bounds directly on the strike
            super.b.x = startCol * 27;
            super.b.y =
                -(int)(scale * 40.0f);
        }
        // These override the branch values. For horizontal strikes the result is one column wide
        // and maxRow+1 rows tall.
        super.b.width =
            (endCol - startCol + 1) * 27;
        super.b.height = (maxRow + 1) * 40;
    }

    // documentation inherited
    public void a (long tickStamp)
    {
        // A zero startTime means not yet started, so the first tick anchors the blink phase.
        if (startTime == 0L) {
            startTime = tickStamp;
        }

        // flip our blinking flag once per blink period
        int phase = (int)((tickStamp - startTime) / 300L);
        // Each phase lasts 300 ms: 0-299 shown, 300-599 hidden, and so on. a() is called only when
        // the state flips.
        boolean nowBlinking = (phase % 2) == 1;
        if (nowBlinking != blinking) {
            blinking = nowBlinking;
            a();
        }
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        // don't paint anything if we're currently in the blinking part
        // of our animation (i.e. phase == 1)
        if (blinking) {
            // While hidden, the composite is never touched.
            return;
        }

        // save off the previous composite and replace it with our own
        // little translucency concoction
        Composite ocomp = gfx.getComposite();
        gfx.setComposite(blinkComposite);

        // setup our initial y position at the top of our bounds
        int ypos = super.b.y;

        // pieces index 0 is the strike's bottom row, so drawing from maxRow down fills the bounds
        // from top to bottom.
        for (int yy = maxRow; yy >= 0; yy--) {
            int xpos = xOffset + startCol * 27;

            // iterate over the x locations
            for (int xx = startCol; xx <= endCol; xx++) {
                // get the image for the piece we're to draw at this
                // location
                b1 image = images.getPieceImage(strikeInfo.pieces[xx][yy]);

                // paint the piece and move the draw position one space
                // to the right
                if (image != null) {
                    // xpos advances only when an image was drawn.
                    image.a(gfx, xpos, ypos);
                    xpos += 27;
                }
            }

            // and one space down
            ypos += 40;
        }

        // restore our original composite
        gfx.setComposite(ocomp);
    }

    /** Contains all sorts of information relating to what strike we
     * represent. */
    protected StrikeInfo strikeInfo;

    /** Our piece images. */
    protected PieceRenderer images;

    /** The value by which we're scaling the base pieces. */
    protected float scale;

    /** The start and end columns withing strikeInfo of the strike that
     * we will render. */
    protected int startCol, endCol, maxRow;

    /** how much to offset each column by */
    protected int xOffset;

    /** temporary state information to determine when we should blink */
    protected long startTime;
    /**
     * True during the hidden half of each blink.
     */
    protected boolean blinking;

    /** The fraction by which to scale our strike piece parts based on
     * the area of the strike. */
    protected static final float[] areaFractions = { 
        0.33333333f, 0.66666667f, 1f 
    };

    /** The translucency for our blinking. */
    protected static final Composite blinkComposite =
        AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.75f);
}
