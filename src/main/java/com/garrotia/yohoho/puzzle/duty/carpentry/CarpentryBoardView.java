package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.media.animation.g2;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.bi;
import com.garrotia.media.sprite.hs;
import com.garrotia.media.sprite.ir;
import com.garrotia.media.sprite.is;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.util.akx;
import com.garrotia.media.util.iz;
import com.garrotia.media.util.nh;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.util.ct;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Displays the carpentry board to the player.
 */
public class CarpentryBoardView extends a1x
{
    /**
     * Creates a board view with the given context.
     */
    public CarpentryBoardView (
            YoClientContext ctx, CarpentryController carpentCtrl)
    {
        super(ctx);
        _ctx = ctx;
        _controller = carpentCtrl;

        // load the toolbox image
        _toolboxImage = UiFactory.puzzleGeneral.loadImage(
                "media/yohoho/puzzle/duty/carpentry/toolbox.png");

        // load the deck tiles
        UniformTileSet deckset = UiFactory.puzzleGeneral.loadTileSet(
                "media/yohoho/puzzle/duty/carpentry/wood_background.png",
                108, 54);
        // Seven deck tiles of 108x54 px, which is 6x3 cells of 18 px. paintDecks indexes this
        // array modulo 7 and addDeck passes 7 to ct.a, so those counts must match the array.
        for (int ii=0; ii<7; ii++) {
            _deckTiles[ii] = new akx(deckset.getTileMirage(ii));
        }

        // load the piece mirages
        UniformTileSet pieceset = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/carpentry/wood_pieces.png",
            90, 54);
        for (int ii = 0; ii < 8; ii++) {
            _pieceImages[ii] = pieceset.getRawTileImage(ii);
        }

        // load the putty
        UniformTileSet puttyset = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/carpentry/putty.png", 56, 68);
        BufferedImage bimg = null;
        // Two putty tiles fill four entries: tile 0 serves entries 0 and 1, and tile 1 serves
        // entries 2 and 3. Each entry is paired with PieceSprite.outlineColors[ii], so that array
        // needs at least four colors.
        for (int ii=0; ii < 4; ii++) {
            if (ii % 2 == 0) {
                bimg = puttyset.getTileMirage(ii / 2).c();
            }
            _puttyImages[ii] = bi.a(ctx.getImageManager(), bimg,
                PieceSprite.outlineColors[ii], 1);
        }
    }

    /**
     * Sets the {@link CarpentryBoard} to be viewed.
     */
    public void a (Board board)
    {
        super.a(board);
        _board = (CarpentryBoard)board;
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        // The same 414x558 pixels also bound the deck layout, piece ejection and the end-of-scroll
        // cleanup, so all of them must change together.
        return new Dimension(414, 558);
    }

    @Override // documentation inherited
    protected void e (Graphics2D gfx, Rectangle dirty)
    {
    }

    @Override // documentation inherited
    protected void f (Graphics2D gfx, Rectangle dirty)
    {
        // paint the toolbox image on top of things
        _toolboxImage.a(gfx, 42, 210);
    }

    /**
     * Clears all the holes from the board.
     */
    protected void clearHoles ()
    {
        // Matches are gathered first and removed in a second pass, so nothing is removed during
        // the walk over the sprite list.
        ArrayList toRemove = new ArrayList();

        // find all of the pieces and hole sprites and clear them
        List sprites = c.e();
        Iterator iter = sprites.iterator();
        while (iter.hasNext()) {
            Object spr = iter.next();

            if (spr instanceof PieceSprite || spr instanceof HoleSprite) {
                toRemove.add(spr);
            }
        }

        // clear them
        iter = toRemove.iterator();
        while (iter.hasNext()) {
            Object spr = iter.next();

            b((is)spr);
        }

        // also remove them from the movingSprites list
        iter = _movingSprites.iterator();
        while (iter.hasNext()) {
            Object spr = iter.next();

            if (spr instanceof PieceSprite || spr instanceof HoleSprite) {
                // Iterator.remove keeps the walk over _movingSprites valid while entries are
                // dropped.
                iter.remove();
            }
        }

        // finally, clear the _holeSprites array
        DutyLog.info("HoleTrack: Clearing all holes..");
        // Emptying _holeSprites last lets later placeHole calls rebuild the four entries that
        // placePieceInHole expects.
        _holeSprites.clear();
    }

    /**
     * Lays out the decks.
     */
    protected void layoutDecks ()
    {
        // track the far edges of the laid out decks
        int xx = 0, yy = 0;

        // cover the view with decks
        for (; xx < 414; xx += 108) {
            for (yy = 0; yy < 558; yy += 54) {
                addDeck(xx, yy);
            }
        }

        _right = xx;
        _bottom = yy;
    }

    /**
     * Programmatically scrolls all the decks to an offset position
     * on the board.
     *
     * @param dx The change in X in pixels.
     * @param dy The change in Y in pixels.
     */
    protected void scrollDecks (int dx, int dy)
    {
        // find how much beyond the current area we might need to scroll.
        int vert_decks = 1 + rowSpacing / 54;
        int horz_decks = 1 + columnSpacing / 108;
        int startx = _left - horz_decks * 108,
            endx = _right + horz_decks * 108;
        int starty = _top - vert_decks * 54,
            endy = _bottom + vert_decks * 54;

        // These four loops fill a ring around the current [_left, _right) x [_top, _bottom) area:
        // a top band, a left band, a right band and a bottom band. This way no gap shows while
        // everything slides.
        for (int xx = startx; xx < endx; xx += 108) {
            for (int yy = starty; yy < _top; yy += 54) {
                addDeck(xx, yy);
            }
        }

        for (int xx = startx; xx < _left; xx += 108) {
            for (int yy = _top; yy < _bottom; yy += 54) {
                addDeck(xx, yy);
            }
        }

        for (int xx = _right; xx < endx; xx += 108) {
            for (int yy = _top; yy < _bottom; yy += 54) {
                addDeck(xx, yy);
            }
        }

        for (int xx = startx; xx < endx; xx += 108) {
            for (int yy = _bottom; yy < endy; yy += 54) {
                addDeck(xx, yy);
            }
        }

        // update the scrolling positions.
        _left -= dx;
        _right -= dx;
        // The edges are re-snapped to the 108 px grid so that they just cover the view. Starting
        // from layoutDecks' 0..432, dx = 198 gives -198..234, which snaps to -90..450. dx = -198
        // gives 198..630, which snaps to -18..414.
        if (dx > 0) {
            while (_left <= -108) {
                _left += 108;
            }
            while (_right < 414) {
                _right += 108;
            }
        } else {
            while (_left > 0) {
                _left -= 108;
            }
            while (_right >= 522) {
                _right -= 108;
            }
        }

        _top -= dy;
        _bottom -= dy;
        // The same snapping is applied vertically, using 54 px rows and limits of 558 and 612.
        if (dy > 0) {
            while (_top <= -54) {
                _top += 54;
            }
            while (_bottom < 558) {
                _bottom += 54;
            }
        } else {
            while (_top > 0) {
                _top -= 54;
            }
            while (_bottom >= 612) {
                _bottom -= 54;
            }
        }
    }

    /**
     * Builds up a {@link PieceSprite} for the board's tool at the
     * specified index.
     */
    public PieceSprite createPiece (int toolId)
    {
        ToolShape tool = new ToolShape(_board.getTool(toolId));

        // is this a putty piece?
        if (tool.isPutty()) {
            return new FadingPieceSprite(tool, _puttyImages);
        }

        // it's a wood piece
        return new PieceSprite(_ctx, tool, _pieceImages[ct.a(8)]);
    }

    /**
     * Adds a deck at the specified location in pixels.
     */
    protected void addDeck (int x, int y)
    {
        // create the sprite
        ir deck = new ir(_deckTiles[ct.a(7)]);
        deck.a(Integer.MIN_VALUE);
        deck.a(x, y);
        a(deck);
    }

    /**
     * Paints the carpentry decks.
     */
    public void paintDecks (Graphics2D gfx, int width, int height)
    {
        int dex = 0;

        for (int xx = 0; xx < width; xx += 108) {
            for (int yy = 0; yy < height; yy += 54) {
                // Tiles cycle 0 to 6 in column-major order rather than going through ct.a, so this
                // backdrop is identical on every paint.
                _deckTiles[dex++ % 7].a(gfx, 0, xx, yy);
            }
        }
    }

    /**
     * Lays out the board's hole at the specified index.
     */
    public void layoutHole (int index)
    {
        placeHole(index, 0, 0);
    }

    /**
     * Creates the hole sprite, taking pixel-based offset values as parameters
     * which are added to the pixel coordinates of the hole.
     *
     * @param index The index of the hole in CarpentryBoard.
     * @param dx Pixels added to the left.
     * @param dy Pixels added to the top.
     */
    protected void placeHole (int index, int dx, int dy)
    {
        // add the hole sprite
        DutyLog.info("HoleTrack: Laying out hole [index=" + index + "]");
        HoleSprite holeSprite = new HoleSprite(_board.getHole(index),
            _controller);
        Point origin = getHoleOrigin(index);
        // Cells convert to pixels at 18 px each. dx and dy let scroll() place a hole one spacing
        // away before it slides in.
        holeSprite.a(origin.x * 18 + dx, origin.y * 18 + dy);
        // MIN_VALUE + 1 falls between the decks' MIN_VALUE and the MIN_VALUE + 2 that _nextDepth
        // starts from.
        holeSprite.a(Integer.MIN_VALUE + 1);
        a(holeSprite);
        _holeSprites.add(holeSprite);
    }

    /**
     * Places the specified piece in the hole with the given id and
     * ejects any pieces that the other holes drop.
     */
    public g2 placePieceInHole (int holeId, PieceSprite piece)
    {
        // debugging!
        if (_holeSprites.size() != 4) {
            DutyLog.debug("THE WORLD IS COMING TO AN END. (" +
                    _holeSprites.size() + " holes)");
        }

        // the animation object for the holes that get bumped
        g2 ret_anim = null;

        // place the pieces in the holes
        for (int ii = 0; ii < 4; ii++) {
            // This assumes at least four hole sprites: with fewer, get throws
            // IndexOutOfBoundsException, and any beyond four are never visited.
            HoleSprite hole = (HoleSprite)_holeSprites.get(ii);
            int hid = hole.getHoleId();

            // place this piece in its hole
            if (hid == holeId) {
                hole.addPiece(piece);

            } else {
                // tick each hole and drop the returned pieces
                PieceSprite ejected = hole.tickAndDropPiece();

                // Every other hole ticks once per placement. When several holes eject, only the
                // last message animation is returned, and null is returned when none do.
                if (ejected != null) {
                    ejectPiece(ejected);

                    // show a message over this hole
                    ret_anim = showMessage(_controller._msgs.c("m.popoff"),
                            _board.getHoleIndex(hid),
                    Color.RED, 1);
                }
            }
        }

        return ret_anim;
    }

    /**
     * Ejects the specified piece from the board in a random direction
     * off canvas.
     */
    protected void ejectPiece (PieceSprite piece)
    {
        int sx = piece.u(), sy = piece.v();
        int hei = piece.z(), wid = piece.y();

        // choose a random spot just off the left or right edge
        int ex = ct.a(2) == 0 ? -(wid + 1) : 415;
        int ey = ct.a(558 + hei + 1) - (hei + 1);

        // take the sprite out of the board view so that we can raise
        // its depth and add it back
        b((is)piece);
        piece.a(1);
        a((is)piece);

        // moving time!
        piece.a(new nh(sx, sy, ex, ey, 250));

        // once the piece is off, remove it from the interface
        piece.c(_removeOnFinish);
    }

    /**
     * Computes and returns the upper-left display position of the
     * hole at the specified index in the various holes array.
     */
    protected Point getHoleOrigin (int index)
    {
        Point origin = new Point(holeOrigins[index]);
        Hole hole = _board.getHole(index);
        // This centers the hole in its 10-cell slot, rounding down: a 6-wide hole shifts by 2
        // cells and a 7-wide hole by 1.
        origin.translate((10 - hole.getWidth()) / 2, (10 - hole.getHeight()) / 2);
        return origin;
    }

    /**
     * An x of 11 or more selects the right column and a y of 15 or more the bottom row, which
     * gives the 0 to 3 hole order. On a fit, loc is rewritten in place relative to that hole's
     * centered origin. On -1, loc is left unchanged.
     */
    public int getHoleIndexAt (Point loc, ToolShape tool)
    {
        int holedex = 0;
        if (loc.x >= 11) {
            holedex++;
        }
        if (loc.y >= 15) {
            holedex += 2;
        }

        // find out if this location will fit there
        if (!fitsInHole(holedex, loc, tool)) {
            return -1;
        }

        // now translate loc properly
        Point origin = getHoleOrigin(holedex);
        loc.x -= origin.x;
        loc.y -= origin.y;

        return holedex;
    }

    /**
     * Does this location fit in the indicated hole? Similiar to
     * {@link #containsCell} but with tools, etc.
     */
    protected boolean fitsInHole (int holedex, Point loc, ToolShape tool)
    {
        // as long as they're moving fields of putty, we can do anything
        // we wanty
        if (tool.isPutty()) {
            // Putty is never rejected because of its location.
            return true;
        }

        // correct the location for the current hole
        int dx = loc.x - holeOrigins[holedex].x;
        int dy = loc.y - holeOrigins[holedex].y;

        Point square = new Point();
        for (int ii = 0; ii < 5; ii++) {
            tool.getSquare(ii, square);
            square.translate(dx, dy);
            if (square.x < -1 || square.y < -1
                    || square.x > 10 || square.y > 10) {
                return false;
            }
        }

        return true;
    }

    public boolean containsCell (int x, int y)
    {
        // Cells are 18 px each.
        return containsPixel(x * 18, y * 18);
    }

    /**
     * Indicates whether the given pixel position is in the
     * toolbox area.
     *
     * @param x the x position in pixels.
     * @param y the y position in pixels.
     *
     * @return whether the given position is in the toolbox.
     */
    public boolean containsPixel (int x, int y)
    {
        // are we in the box?
        return (x >= 73 && y >= 248 && x < 343 && y < 338);
    }

    /**
     * Resets the specified piece back into the tool box.
     */
    public void resetPiece (PieceSprite piece)
    {
        piece.a(1);
        a((is)piece);
    }

    /**
     * Moves the specified piece in front of the other sprites.
     */
    public void raisePiece (PieceSprite piece)
    {
        b((is)piece);
        // Each raise takes a new, higher value, so the most recently raised piece sorts above all
        // earlier ones.
        piece.a(++_nextDepth);
        a((is)piece);
    }

    /**
     * Shows a message centered over the hole at the
     * provided index in the board.
     *
     * @param msg The string to display.
     * @param holedex Which hole's center to show it at.
     * @param color The color of the string.
     * @param fontsize The font size required.
     */
    public g2 showMessage (String msg, int holedex, Color color,
        int fontsize)
    {
        bkw label = a(msg, color, fontsize, 0, 0);
        Dimension lsize = label.f().e();

        // compute the position for the upper-left corner
        Point origin = getHoleOrigin(holedex);
        Hole hole = _board.getHole(holedex);
        // This centers the label over the hole in pixels. For example, a 6-cell (108 px) hole with
        // a 60 px label starts 24 px past origin.x * 18.
        int x = (((hole.getWidth() * 18) - lsize.width) / 2) + (origin.x * 18);
        int y = (((hole.getHeight() * 18) - lsize.height) / 2)
                + (origin.y * 18);

        label.a(x, y);
        e(label);
        c(label);

        return label;
    }

    @Override // documentation inherited
    protected int k ()
    {
        return 2;
    }

    /**
     * Scrolls all the various scrolling elements in the given direction.
     *
     * @param x The horizontal direction to scroll in.
     * @param y The vertical direction to scroll in.
     */
    public void scroll (int x, int y)
    {
        // create new holes and convert to pixels at the same time
        int dx = -x * columnSpacing;
        int dy = -y * rowSpacing;
        if (x == -1 || y == -1) {
            placeHole(3, dx, dy);
        }
        if (x == -1 || y == 1) {
            placeHole(1, dx, dy);
        }
        if (x == 1 || y == -1) {
            placeHole(2, dx, dy);
        }
        if (x == 1 || y == 1) {
            placeHole(0, dx, dy);
        }

        // scroll the decks
        scrollDecks(dx, dy);

        // move all the appropriate sprites. A diagonal scroll takes
        // sqrt(2) times longer.
        long duration = (dx != 0 && dy != 0) ? 1414 : 1000;

        // scan through for anything that will need to be scrolled off
        // and grab the first piece for the scrollEndObserver
        List sprites = c.e();
        Iterator iter = sprites.iterator();
        boolean first = true;
        while (iter.hasNext()) {
            is sprite = (is)iter.next();

            // ignore sprites in transition
            if (sprite.b() >= 1) {
                continue;
            }

            // let the pieces know they are scrolling
            if (sprite instanceof PieceSprite) {
                ((PieceSprite)sprite).commitPending();
            } else if (first && !(sprite instanceof HoleSprite)) {
                // Only the first sprite that is neither a piece nor a hole gets the observer. If
                // there is no such sprite, the scroll never finishes and isScrolling stays true.
                // The decks just added by scrollDecks normally provide one.
                sprite.c(_scrollEndObserver);
                first = false;
            }

            // update it!
            int sx = sprite.u(), sy = sprite.v();

            // change the path to the sprite
            sprite.a(new nh(sx, sy, sx - dx, sy - dy, duration));
            _movingSprites.add(sprite);
        }

        DutyLog.info("HoleTrack: Scrolling started.");
    }

    /**
     * Returns whether the areas of the board used to display
     * scrolling elements is actively scrolling new elements into view.
     */
    public boolean isScrolling ()
    {
        // This is true from scroll() until _scrollFinisher clears the list.
        return !_movingSprites.isEmpty();
    }

    /** When the pieces go off-screen during scrolling, they are removed. */
    protected hs _removeOnFinish = new hs () {
        public void a (is sprite, iz region, long when) {
            CarpentryBoardView.this.b(sprite);
        }
    };

    /**
     * Once the first of the moving scrolling sprites has finished its
     * path, it notifies this observer, which finishes the scroll.
     */
    protected hs _scrollEndObserver = new hs () {
        public void a (is sprite, iz region, long when) {
            DutyLog.info("HoleTrack: End of scrolling reached");

            // take ourselves off the sprite, we only want notification
            // once
            sprite.d(this);

            // and we want to be executed once we get put into the event
            // queue
            EventQueue.invokeLater(_scrollFinisher);
        }
    };

    /**
     * What to do once the end of scrolling has been reached.
     */
    protected Runnable _scrollFinisher = new Runnable() {
        public void run () {
            // This runs on the AWT event thread through invokeLater. Pieces and holes are kept or
            // dropped depending on whether the board still accepts their hole id. Other sprites
            // are dropped only when they lie wholly outside the 414x558 view.
            for (int ii = 0, nn = _movingSprites.size(); ii < nn; ii++) {
                is sprite = (is)_movingSprites.get(ii);

                // nuke old pieces, old holes and anything scrolled off
                if (sprite instanceof PieceSprite) {
                    if (!_board.isValidHoleId(
                            ((PieceSprite)sprite).getHoleId())) {
                        b(sprite);
                    }
                } else if (sprite instanceof HoleSprite) {
                    if (!_board.isValidHoleId(
                            ((HoleSprite)sprite).getHoleId())) {
                        b(sprite);
                        _holeSprites.remove(sprite);
                        DutyLog.info("HoleTrack: Removing a hole at " +
                                        "the end of a scroll");
                    }

                    // for everything else, simply remove any sprite
                    // that is beyond the boundary
                } else {
                    int x = sprite.u(), y = sprite.v();
                    if (x >= 414 || y >= 558
                        || (x + sprite.y()) <= 0 || (y + sprite.z()) <= 0) {
                        b(sprite);
                    }
                }
            }
            _movingSprites.clear();

            // debugging!
            if (_holeSprites.size() > defaultHoleSprites) {
                DutyLog.debug("I just scrolled holes, and dangnabbit if " +
                        "I didn't remove enough. [size=" +
                        _holeSprites.size());
            }
        }
    };

    /** The client context. */
    protected YoClientContext _ctx;

    /** The board to display. */
    protected CarpentryBoard _board;

    /** The controller that created this view. */
    protected CarpentryController _controller;

    /** The tool box's image. */
    protected b1 _toolboxImage;

    /** The array of current HoleSprite's that are on screen. */
    protected ArrayList _holeSprites = new ArrayList();

    /** The array of sprites which are currently moving (scrolling). */
    protected ArrayList _movingSprites = new ArrayList();

    /** Indicates the current top/left/right/bottom edge of the decks. */
    protected int _top, _left, _bottom, _right;

    /** Stores the different deck tiles. */
    protected akx[] _deckTiles = new akx[7];

    /** Images of all our pieces */
    protected BufferedImage[] _pieceImages = new BufferedImage[8];

    /** Images of putty in various colors */
    protected BufferedImage[] _puttyImages = new BufferedImage[4];

    /** Counter to track the depth of raised pieces. */
    protected int _nextDepth = Integer.MIN_VALUE + 2;

    /**
     * This is the number of hole sprites expected once a scroll has finished; _scrollFinisher logs
     * if more remain.
     */
    protected static final int defaultHoleSprites = 4;

    /** Hole positions, in cells. */
    protected static final Point[] holeOrigins = {
        new Point(1, 1), new Point(12, 1),
        new Point(1, 20), new Point(12, 20) };

    /** The number of pixels between each row of holes. */
    protected static final int rowSpacing =
        (holeOrigins[2].y - (holeOrigins[0].y)) * 18;

    /** The number of pixels between each column of holes. */
    protected static final int columnSpacing =
        (holeOrigins[1].x - holeOrigins[0].x) * 18;
}
