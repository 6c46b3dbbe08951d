package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.media.animation.ak2;
import com.garrotia.media.animation.ane;
import com.garrotia.media.animation.ano$1;
import com.garrotia.media.image.b1;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.data.a1r;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxk;
import com.garrotia.puzzle.drop.client.bxl;
import com.garrotia.yohoho.puzzle.sword.util.PieceRenderer;
import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a flying sword puzzle board.
 */
public class SwordBoardView extends bnh
    implements a1r, SwordBoardConstants,
               SwordDropConfig
{
    /** The color defines. */
    public static final Color
        backgroundColor = Color.white,
        foregroundColor = Color.white;

    /**
     * Constructs a sword board view panel.
     */
    public SwordBoardView (YoClientContext ctx)
    {
        // 27 and 40 reappear as the per-column and per-row pixel steps in createBlockSprites and
        // BlinkingStrikeAnimation, so they must change together.
        super(ctx, 27, 40);

        // save things off
        context = ctx;

        // the ability to generate the images and renderers to which we
        // will refer as we draw ourselves
        pieceImages =
            new PieceRenderer(context.getImageManager(), context.getTileManager());
    }

    /**
     * Initialize things with our game configuration.
     */
    public void a (PuzzleConfig config)
    {
        // animTiming is created only here. createDropAnimation hands over null if called before
        // this.
        super.a(config);

        // create and configure the animation timing struct
        animTiming = new ano$1();
        animTiming.a = ((a1x)this).d;
        animTiming.b = 2;
        animTiming.c = 2;
        animTiming.d = 0.082f;
        animTiming.e = 0.522f;
        animTiming.f = 0.000522f;
        animTiming.g = 0.0f;
        animTiming.h = 500L;
    }

    /**
     * Creates a sprite for the supplied strike.
     */
    public bxl createStrikeSprite (
        int x, int y, int[] o, int nextid, StrikeInfo strikeInfo)
    {
        return new StrikeSprite(this, x, y, o, nextid, strikeInfo);
    }

    /**
     * Creates a piece sprite for the supplied strike.
     */
    public bxl createStrikePieceSprite (
        int x, int y, int[] o, int nextid, StrikeInfo strikeInfo)
    {
        return new StrikePieceSprite(this, x, y, o, nextid, strikeInfo);
    }

    // documentation inherited
    public void a (bxk piece, int orient)
    {
        piece.b(orient);
    }

    /**
     * Creates the animation that will display when the player earns a
     * strike block.
     *
     * @return the animation that will render the striking spark.
     */
    public ane createStrikeAnimation (
        StrikeInfo si)
    {
        int cx, cy;

        // Left-edge strikes (orient 1) hang off the left, so their on-board edge column is si.x +
        // width - 1. Height 3 at y 10 gives cy 9.
        if (si.isHorizontal()) {
            if (si.orient == 1) {
                // adjust the x position to count from the left
                cx = si.x + si.width - 1;
            } else {
                cx = si.x;
            }
            // the y position starts at the top of the strike, so move
            // down half the strike height
            cy = si.y - si.height / 2;

        } else {
            // our position is merely the center-ish of the block
            cx = si.x + si.width / 2;
            // our y position could be slightly less than 0 and that
            // wouldn't be too nice looking
            cy = Math.max(0, si.y);
        }

        // create an array of random sparks for the strike animation
        int icount = si.width * si.height;
        // One spark per cell: a 3 by 2 strike gets 6.
        b1[] bs = new b1[icount];
        for (int ii = 0; ii < icount; ii++) {
            bs[ii] = pieceImages.getRandomSpark();
        }

        // create and return the animation
        return new ane(
            new Rectangle(((a1x)this).d),
            cx * super.d,
            cy * super.e,
            super.e, 0.041f, 0.1305f, 0.082f, 0.261f,
            0.000522f, bs, 2000L);
    }

    /**
     * Creates an animation to replace a piece that is rendered in a
     * static position but which we're animating to give it the
     * appearance of transforming from one piece to another.
     *
     * @param x the board x-position of the piece (<code>0</code> is
     * leftmost).
     * @param y the board y-position of the piece (<code>0</code> is
     * topmost).
     * @param piece the piece to be animated.
     * 
     * @return the new, animated piece.
     */
    public ane createPieceAnimation (
        int x, int y, int piece)
    {
        // get a spark matching the color of the piece
        b1 spark = pieceImages.getSparkForColor(
            SwordPieces.getColor(piece));

        // create and return the animation
        return new ane(
            new Rectangle(((a1x)this).d),
            x * super.d,
            y * super.e,
            super.e, 0.082f, 0.261f, 0.164f, 0.522f,
            0.0f, new b1[] { spark }, 2000L);
    }

    /**
     * Creates an animation to replace a piece that is rendered in a
     * static position but which we're animating to give it the
     * appearance of falling to a new resting place.
     *
     * @param x the board x-position of the piece (<code>0</code> is
     * leftmost).
     * @param y the board y-position of the piece (<code>0</code> is
     * topmost).
     * @param piece the piece to be animated.
     * 
     * @return the new, animated piece.
     */
    public PieceAnimation createDropAnimation (
        int x, int y, int piece)
    {
        // get the image for the piece
        b1 image = pieceImages.getPieceImage(piece);

        // create and return the animation
        return new PieceAnimation(
            image, animTiming, x * super.d, y * super.e,
            super.d, super.e, x, y, piece);
    }

    /**
     * Creates the block sprites for a block of the given color and
     * size.
     */
    public ak2[] createBlockSprites (
        int color, int x, int y, int width, int height)
    {
        ak2[] aks = new ak2[width * height];
        int rxpos = x * super.d;
        // y is the bottom row. Height 2 at y 5 starts drawing at row 4.
        int rypos = (y - height + 1) * super.e;
        for (int xx = 0; xx < width; xx++) {
            for (int yy = 0; yy < height; yy++) {
                // determine the piece value for the specified location
                b1 image = pieceImages.getPieceImage(
                    SwordPieces.makePieceAt(
                        color, xx, yy, width, height));
                int xpos = rxpos + xx * 27;
                int ypos = rypos + yy * 40;
                // Sprites are stored row-major, cell (xx, yy) at yy * width + xx.
                aks[yy * width + xx] = new ak2(
                    image, xpos, ypos, 0.0f, 0.004f, 1.0f);
            }
        }

        return aks;
    }

    // documentation inherited
    public bxk a (
        int x, int y, int[] starts)
    {
        return new StrikeBlockPiece(this, pieceImages, x, y, 3, starts);
    }

    /**
     * Displays the supplied strikes.
     */
    public void setStrikes (List strikes)
    {
        // A non-null list adds to the animations already shown. Passing null is the only way to
        // remove them.
        if (strikes != null) {
            // create a blinking strike animation for each strike
            int ll = strikes.size();
            for (int ii = 0; ii < ll; ii++) {
                BlinkingStrikeAnimation ana = new BlinkingStrikeAnimation(
                    (StrikeInfo)strikes.get(ii),
                    pieceImages, super.g);
                
                // pass the animations to the animation manager
                a(ana);

                // save a reference to the animation so we can remove
                // it when the time comes
                strikeAnimations.add(ana);
            }

        } else {
            // clear out the strike animations
            int ll = strikeAnimations.size();
            for (int ii = 0; ii < ll; ii++) {
                BlinkingStrikeAnimation ana = (BlinkingStrikeAnimation)
                    strikeAnimations.get(ii);
                b(ana);
            }
            strikeAnimations.clear();
        }
    }

    // documentation inherited
    public b1 b (
        int count, int row, int col, int orientation)
    {
        // Only count picks the image. Row, column and orientation are ignored.
        return pieceImages.getPieceImage(count);
    }

    // documentation inherited
    protected void e (Graphics2D gfx, Rectangle vbounds)
    {
        // h is optional and is drawn at a fixed offset.
        if (((a1x)this).h != null) {
            // draw this below the shaft
            ((a1x)this).h.a(gfx, -143, -62);
        }
    }

    // documentation inherited
    protected void f (Graphics2D gfx, Rectangle vbounds)
    {
        // paint the board state
        pieceImages.paint(super.c, gfx, vbounds);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(164, 522);
    }

    /** A casted reference to our game context. */
    protected YoClientContext context;

    /** Used to generate board piece images and related renderings. */
    protected PieceRenderer pieceImages;

    /** The timing information for our piece drop animation. */
    protected ano$1 animTiming;

    /** A list of currently posted strike animations. */
    protected ArrayList strikeAnimations = new ArrayList();

    protected static final float[] blinkFractions = { 
        0.33333333f, 0.66666667f, 1f 
    };
}
