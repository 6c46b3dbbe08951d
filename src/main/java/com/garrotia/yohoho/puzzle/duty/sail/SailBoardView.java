/*
 * Loads three piece tile sets and a three-part platform strip, caches each piece's image by its
 * piece number (color = piece / 8, tile index = piece % 8), and paints board pieces on a 34-pixel
 * grid, then overlays the pieces and platforms of each enabled target. Setting the config loads
 * the images before handing the config to the superclass. Setting the board keeps a
 * SailBoard-typed reference in _sboard, which both target painters read, so a board must be set
 * before painting. Pieces of a dropping entry are re-oriented with SailPieces.orientPieces, which
 * steps the orientation once before each piece.
 */
package com.garrotia.yohoho.puzzle.duty.sail;

import com.samskivert.util.HashIntMap;
import com.garrotia.media.animation.ak2;
import com.garrotia.media.image.Mirage;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.tile.b0;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.puzzle.drop.client.bxk;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieces;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Displays a sail game board.
 */
public class SailBoardView extends bnh
    implements SailDropListener, SailTarget
{
    /**
     * Constructs a sail board view.
     */
    public SailBoardView (YoClientContext ctx)
    {
        super(ctx, 34, 34);
    }

    // documentation inherited
    public void a (PuzzleConfig config)
    {
        // Images are loaded first, so they are already in place when the superclass handles the
        // config.
        loadPieceImages();
        loadPlatformImages();

        super.a(config);
    }

    // documentation inherited
    public void a (Board board)
    {
        super.a(board);
        // The cast throws ClassCastException unless the board is a SailBoard; the target painters
        // rely on _sboard being set here.
        _sboard = (SailBoard)super.c;
    }

    // documentation inherited from interface SailDropListener
    public void a (bxk entry, int orient)
    {
        // orientPieces builds a new array and steps the orientation before each piece, so
        // successive pieces get successive orientations.
        int[] pieces = SailPieces.orientPieces(orient, entry.n());
        entry.b(orient);
        entry.a(pieces);
    }

    // documentation inherited from interface SailDropListener
    public bxk createPiece (int[] pieces)
    {
        // get the correct standard orientation
        pieces = SailPieces.orientPieces(5, pieces);

        return new bxk(
            this, 3, -1, 5, pieces,
            1);
    }

    // documentation inherited
    public ak2 a (int piece, int x, int y)
    {
        Mirage image = b(piece);
        // Converts the cell column and row into pixel coordinates by scaling each by the inherited
        // cell dimensions.
        int xpos = x * d;
        int ypos = y * e;

        return new ak2(image, xpos, ypos, 1.0f, -0.002f, 0f);
    }

    // documentation inherited
    protected void e (Graphics2D gfx, Rectangle dirty)
    {
        if (h != null) {
            h.a(gfx, -88, -42);
        }

        // now paint our platforms
        paintTargets(gfx);
    }

    /**
     * Paint all targets.
     */
    protected void paintTargets (Graphics2D gfx)
    {
        TargetInfo[] targets = _sboard.getTargets();
        // A null target array is treated the same as an empty one, so nothing is painted.
        int len = (targets == null) ? 0 : targets.length;

        for (int ii = 0; ii < len; ii++) {
            TargetInfo ti = targets[ii];
            if (ti.isEnabled()) {
                int tx = ti.getX() * d;
                // (y + 1) * e - 1 puts the strip one row below the target's y, raised by one
                // pixel.
                int ty = (ti.getY() + 1) * e - 1;
                // Draws the left cap, one middle tile per inner column, then the right cap: width
                // 4 gives jj = 1 and 2, so 1 + 2 + 1 = 4 tiles. With width 1 or less the loop is
                // skipped and both caps are still drawn.
                _platformImages[0].a(gfx, tx, ty);
                tx += d;
                for (int jj = 1, nn = ti.getWidth() - 1; jj < nn; jj++) {
                    _platformImages[1].a(gfx, tx, ty);
                    tx += d;
                }
                _platformImages[2].a(gfx, tx, ty);
            }
        }
    }

    /**
     * Paint all target pieces.
     */
    protected void paintTargetPieces (Graphics2D gfx)
    {
        TargetInfo[] targets = _sboard.getTargets();
        int len = (targets == null) ? 0 : targets.length;

        for (int ii = 0; ii < len; ii++) {
            TargetInfo ti = targets[ii];
            if (ti.isEnabled()) {
                int tx = ti.getX(), ty = ti.getY();
                int twid = ti.getWidth(), thei = ti.getHeight();
                // Target rows run from the bottom (yy = thei - 1) upward, and by = ty - (thei - yy
                // - 1) anchors the bottom row at ty. For example, thei = 3 and ty = 10 map yy 2,
                // 1, 0 to board rows 10, 9, 8.
                for (int yy = thei - 1; yy >= 0; yy--) {
                    for (int xx = 0; xx < twid; xx++) {
                        int tpiece = ti.getPiece(xx, yy);
                        int bx = tx + xx, by = ty - (thei - yy - 1);
                        if (tpiece != -1) {
                            // The overlay image is the target piece plus 7 when the board piece at
                            // that cell has the same color, otherwise plus 6. For tpiece 8 this
                            // gives 15 on a match and 14 otherwise. An empty board cell has color
                            // -1, so it never matches.
                            int target = tpiece + (SailPieces.sameColor(
                                    tpiece, super.c.getPiece(bx, by)) ?
                                    7 : 6);
                            b(target).a(gfx, bx * d, by * e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called to paint the activity game pieces.
     */
    public void f (Graphics2D gfx, Rectangle dirty)
    {
        // Steps a fixed 34 pixels per cell, matching the 34-pixel tiles that the tile sets load.
        for (int yy=0, ypos=0; yy < super.c.getHeight(); yy++, ypos += 34) {
            for (int xx=0, xpos=0; xx < super.c.getWidth(); xx++, xpos += 34) {
                int piece = super.c.getPiece(xx, yy);
                if (piece != -1) {
                    b(piece).a(gfx, xpos, ypos);
                }
            }
        }

        // Target pieces are painted after the board pieces so that they lie on top.
        paintTargetPieces(gfx);
    }

    // documentation inherited
    public Mirage b (int piece, int col, int row, int orient)
    {
        // The cache is keyed by piece number, so each piece image is looked up in its tile set
        // only once.
        Mirage image = (Mirage)_pcache.get(piece);
        if (image != null) {
            return image;
        }

        // Piece 19, for example, gives color 2 and tile index 3, so tile 3 of the "wind" set.
        // Color must be 0–2 because _pieces holds three sets.
        int color = piece / 8;
        int tidx = piece % 8;
        try {
            image = _pieces[color].getTileMirage(tidx);
            _pcache.put(piece, image);
        } catch (b0 ex) {
            SailLog.logWarning("Unable to load piece image [piece=" + piece +
                            ", color=" + color + ", tidx=" + tidx +
                            ", set=" + _pieces[color] + "].");
        }

        return image;
    }

    /**
     * Add a target to the display.
     */
    protected void addTarget (TargetInfo ti)
    {
        a(0, ti.getX(), ti.getY() + 1, ti.getWidth());
    }

    /**
     * Loads up our piece images.
     */
    protected void loadPieceImages ()
    {
        // _pieces is static, so each view that loads replaces the tile sets that every instance
        // shares.
        _pieces = new UniformTileSet[3];

        for (int ii = 0; ii < 3; ii++) {
            String path = "media/yohoho/puzzle/duty/sail/piece_" +
                pieceTypeNames[ii] + ".png";
            // Index ii becomes the color number, so pieceTypeNames order fixes the color-to-image
            // mapping.
            _pieces[ii] = UiFactory.puzzleGeneral.loadTileSet(path, 34, 34);
        }
    }

    /**
     * Load the platform images.
     */
    protected void loadPlatformImages ()
    {
        // Tiles are 34 by 4 pixels; tiles 0, 1 and 2 serve as the left cap, the middle and the
        // right cap of each platform.
        UniformTileSet tset = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/sail/platform.png", 34, 4);
        for (int ii = 0; ii < 3; ii++) {
            _platformImages[ii] = tset.getTileMirage(ii);
        }
    }

    @Override // documentation inherited
    public Dimension getPreferredSize ()
    {
        // 8 columns by 16 rows of 34-pixel cells gives 272 by 544 pixels.
        return new Dimension(8*34, 16*34);
    }

    /**
     * Per-instance cache from piece number to Mirage; entries are never removed.
     */
    protected HashIntMap _pcache = new HashIntMap();
    protected static UniformTileSet[] _pieces;

    protected Mirage[] _platformImages =
        new Mirage[3];

    /** Our board object. */
    protected SailBoard _sboard;

    /** Static names of the piece types. */
    protected final static String[] pieceTypeNames = { "rope", "water", "wind" };

    /** A translucent composite. */
    protected static final Composite translucentComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);
}
