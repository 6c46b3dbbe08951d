package com.garrotia.yohoho.puzzle.duty.gunnery;

import com.garrotia.media.animation.aa9;
import com.garrotia.media.animation.aam;
import com.garrotia.media.animation.ak2;
import com.garrotia.media.animation.amc;
import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.zn;
import com.garrotia.media.gq;
import com.garrotia.media.image.b1;
import com.garrotia.media.tile.SwissArmyTileSet;
import com.garrotia.media.tile.Tile;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.tile.akt;
import com.garrotia.media.tile.b0;
import com.garrotia.media.util.akx;
import com.garrotia.media.util.ji;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.DutyLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Handles the user interface for the Gunnery game.
 */
public class GunneryView extends a1x
    implements GunneryObserver, GunneryInteractive, BarrelListener, CannonObserver
{
    public GunneryView (YoClientContext ctx, GunneryController ctrl)
    {
        super(ctx);
        context = ctx;
        controller = ctrl;
    }

    // (overridden from a1x)
    public void a (PuzzleConfig config)
    {
        super.a(config);
        // The config must be a GunneryConfig; its timePerTick seeds all three tick delays, and the
        // tile sets stay null until this runs.
        this.config = (GunneryConfig) config;

        // initialize the tick delays
        baseTickDelay = tickDelay = lastTickDelay = this.config.timePerTick;

        // load up the various images we need
        loadImages();
    }

    // (overridden from a1x)
    public void a (Board board)
    {
        // Only a previously set board is shut down; on the first call the field is still null.
        if (this.board != null) {
            this.board.shutdown();
        }
        super.a(board);
        this.board = (GunneryBoard)board;

        // register ourselves as the user interface for this board
        this.board.setObserver(this);
        this.board.addCannonObserver(this);

        rows = this.board.hei;
        // The column count is fixed at 13 whatever the board; paintElements uses it as the row
        // stride. With 17 rows the board starts at topMargin, 43; with 11 rows it drops three rows
        // to 43 + 96 = 139, and an odd gap loses its half row.
        cols = 13;
        // center the board vertically in whole rows
        boardTop = topMargin + 32*((17 - rows)/2);
    }

    // documentation inherited
    public void setArrow (int arrow)
    {
        // Only a real change reports the cursor cell, where the selected arrow is drawn.
        if (this.arrow != arrow) {
            this.arrow = arrow;
            onPositionChanged(cursor.x, cursor.y);
        }
    }

    // documentation inherited
    public int getArrow ()
    {
        return arrow;
    }

    // documentation inherited
    public void moveCursorToScreen (int scrx, int scry)
    {
        // Screen pixels map to cells with a 17 px left margin and 32 px cells, so x 81 gives
        // column 2; points off the board are clamped by moveCursorTo.
        moveCursorTo((scrx-17)/32, (scry-boardTop)/32);
    }

    // documentation inherited
    public void moveCursorBy (int dx, int dy)
    {
        moveCursorTo(cursor.x + dx, cursor.y + dy);
    }

    // documentation inherited
    public void moveCursorTo (int tilex, int tiley)
    {
        // Clamp into 0..cols-1 and 0..rows-1, so a cursor pushed past an edge stays on the last
        // cell.
        int newx = Math.max(0, Math.min(cols-1, tilex));
        int newy = Math.max(0, Math.min(rows-1, tiley));
        if (newx != cursor.x || newy != cursor.y) {
            // Both the vacated and the entered cell are reported, the old one before the move and
            // the new one after.
            onPositionChanged(cursor.x, cursor.y);
            cursor.setLocation(newx, newy);
            onPositionChanged(cursor.x, cursor.y);
        }
    }

    // documentation inherited
    public Point getCursorCell ()
    {
        return cursor;
    }

    /**
     * The cannon will call this method when it changes state.
     */
    public void stateChanged (Cannon2 cannon)
    {
        switch (cannon.state) {
        case 4:
            playCleanAnimation(cannon);
            break;

        case 5:
            playFireAnimation(cannon);
            break;

        // Any other state only changes the cannon image, so just the cannon's 107 by 43 area, the
        // tile size loaded in loadImages, is passed on.
        default:
            ((gq) this).d.a(getCannonX(cannon.cannonId),
                  getCannonY(cannon.cannonId),
                  107, 43);
            break;
        }
    }

    /**
     * Called by the {@link Barrel} to report that we've finished
     * loading up a piece.
     */
    public void pieceLoaded (boolean properly, int type)
    {
        // speed up if it was a /good/ load
        adjustSpeed(properly);
    }

    // documentation inherited from interface
    public void onPositionChanged (int x, int y)
    {
        ((gq) this).d.a(17 + x*32, boardTop + y*32, 32, 32);
    }

    // documentation inherited; attaches a sprite that follows the piece
    public void onPieceChanged (GunneryPiece p)
    {
        p.setListener(new PieceSprite(p, this));
    }

    /**
     * Plays the wash animation for the given cannon.
     */
    protected void playCleanAnimation (Cannon2 cannon)
    {
        // Even cannon ids are on the left and odd ids on the right, so id % 2 picks the matching
        // wash tiles.
        int id = cannon.cannonId;
        aam washAnim = new aam(
            new akt(washTiles[id % 2]), 5.0f, false);
        washAnim.a(getCannonX(id), getCannonY(id));

        // report to the cannon when the animation is complete
        aa9 done = new aa9() {
            protected void a () {
                controller.a(
                    GunneryView.this, "cleanfinish", cannon);
            }
        };
        done.b(washAnim);

        // add the animation to the view
        zn sequence = new zn() {
            protected void a (g2 o, long when) {
                GunneryView.this.a(o);
            }
        };
        sequence.a(washAnim, 0L, null);
        sequence.a(new amc(100L), -1L, null);
        c(sequence);
    }

    /**
     * Plays the blast and smoke animation for the given cannon.
     */
    protected void playFireAnimation (final Cannon2 cannon)
    {
        final int id = cannon.cannonId;
        int rawx = getCannonX(id);

        // Smoke starts 18 px left of a left cannon and at the x of a right one, then drifts
        // outward: left for even ids, right for odd. Its y is the cannon row's top, without the 6
        // px lift getCannonY applies.
        int origX = rawx - (id % 2 == 0 ? 18 : 0);
        final int dir = id % 2 == 0 ? -1 : 1;
        int origY = boardTop + GunneryBoard.CANNON_ROWS[id/2]*32;

        // setup the flash explosion beside the cannon
        aam blastAnim = new aam(
            new akx(blastTiles[id % 2]), 3.0f, false);
        // The blast sits outside the cannon: 50 px left of a left cannon (49 - 50 = -1) or at the
        // right edge of a right one (294 + 107 = 401).
        blastAnim.a(
            getCannonX(id) + (id % 2 == 0 ? -50 : 107), origY);

        // start a smoke animation from the mouth of the cannon
        ak2 smokeAnim = new ak2(
            smokeTile, origX, origY, 1.0f, -0.0005f, 0.0f) {
                // The offset is dir * 125 * (1 - b): none while b is 1, the full 125 px once it
                // reaches 0; b = 0.6 gives 50 px.
                public void a (long tickStamp) {
                    super.a(tickStamp);
                    // drift sideways as the smoke fades
                    f = origX + (int)(dir*(125.0f - super.b*125.0f));
                    a(f, g);
                    a();
                }
            };
        smokeAnim.a(-1);

        aa9 done = new aa9() {
            protected void a () {
                controller.a(
                    GunneryView.this, "firefinish", cannon);
            }
        };
        // The fire is reported finished when the smoke ends, not the blast.
        done.b(smokeAnim);

        // create the sequence
        zn sequence = new zn() {
            protected void a (g2 o, long when) {
                GunneryView.this.a(o);
            }
        };
        sequence.a(blastAnim, 0L, null);
        sequence.a(smokeAnim, -1L, null);
        sequence.a(new amc(100L), -1L, null);
        c(sequence);
    }

    // documentation inherited
    public void pieceSettled (GunneryPiece p, boolean overboard)
    {
        if (overboard) {
            controller.playSound("piece_overboard");
        }
        // Every settled piece, overboard or not, lengthens the base tick by 2 ms.
        adjustSpeed(false);
    }

    // documentation inherited
    public void a (Graphics2D gfx, Rectangle clip)
    {
        // Each layer is drawn over the earlier ones, so shadows go under holes and rails, and
        // arrows end up on top.
        super.a(gfx, clip);

        // paint the shadows on the railings
        paintRailShadows(gfx);

        // paint any cannon shadows
        paintCannonShadows(gfx);

        // now paint any crate shadows
        paintElements(gfx, crateShadowLayer);

        // draw any holes
        paintElements(gfx, holeLayer);

        paintRails(gfx);

        // Placed arrows show only while the board has an action.
        if (super.b.hasAction()) {
            paintElements(gfx, arrowLayer);
        }
    }

    /**
     * Paint the shadows for the rails.
     */
    protected void paintRailShadows (Graphics2D gfx)
    {
        // Same walk as paintRails: blank shadows above the board, the tall shadow at each cannon,
        // plain shadows on other rows, blank shadows below.
        int ii = 0;
        int yy = topMargin;
        for (; yy < boardTop; yy += 32) {
            railShadows[0].a(gfx, 3, yy-1);
        }

        int cans = 0;
        // A cannon spans three rows starting one above its CANNON_ROWS entry; the 96 px shadow
        // covers them, so two extra rows and 64 px are skipped besides the normal step. cans only
        // advances on a match, so CANNON_ROWS must be ascending.
        for (int canrows = board.getNumCannons()/2; ii < rows; ii++) {
            if (cans < canrows &&
                ii == GunneryBoard.CANNON_ROWS[cans]-1) {
                railShadows[2].a(gfx, 3, yy-1);
                ii += 2;
                yy += 64;
                cans++;

            } else {
                railShadows[1].a(gfx, 3, yy-1);
            }
            yy += 32;
        }

        // Fill down to the full 17-row height, 43 + 544 = 587.
        for (int nn = topMargin + 17*32; yy < nn; yy += 32) {
            railShadows[0].a(gfx, 3, yy-1);
        }
    }

    /**
     * Paint the cannon shadows just under the cannons.
     */
    protected void paintCannonShadows (Graphics2D gfx)
    {
        for (int ii = 0, nn = board.getNumCannons(); ii < nn; ii++) {
            int x = getCannonX(ii);
            int y = getCannonY(ii);
            cannonShadows[ii % 2].a(gfx, x, y);
        }
    }

    // (overridden from a1x)
    public void d (Graphics2D gfx, Rectangle clip)
    {
        // Cannons are drawn first, then resting pieces over them.
        super.d(gfx, clip);

        // then the cannons
        paintCannons(gfx);

        // draw any pieces that have come to rest for the time being
        paintElements(gfx, pieceLayer);
    }

    // (overridden from a1x)
    protected void e (Graphics2D gfx, Rectangle bounds)
    {
        // any overlays?
        h.a(gfx, 0, 0);
    }

    // (overridden from a1x)
    protected void a (Graphics2D gfx, int layer, Rectangle bounds)
    {
        ((gq) this).b.a(gfx, layer, bounds);

        // also paint the second layer set while the board has an action
        if (super.b.hasAction()) {
            ((gq) this).c.a(gfx, layer, bounds);
        }
    }

    /**
     * Paints the rail pieces on the sides.
     */
    protected void paintRails (Graphics2D gfx)
    {
        int ii = 0;
        int yy = topMargin;
        for (; yy < boardTop; yy += 32) {
            paintRailPair(gfx, 0, yy);
        }

        int cans = 0;
        for (int canrows = board.getNumCannons()/2; ii < rows; ii++) {
            if (cans < canrows &&
                ii == GunneryBoard.CANNON_ROWS[cans]-1) {
                paintRailPair(gfx, 4, yy);
                ii += 2;
                yy += 64;
                cans++;

            } else {
                paintRailPair(gfx, 2, yy);
            }
            yy += 32;
        }
        int bottomRailY = yy;

        // paint the rails for the void at the bottom
        for (int nn = topMargin + 17*32; yy < nn; yy += 32) {
            paintRailPair(gfx, 0, yy);
        }

        // if we have actual rails off the playing area, overlay some
        // translucence over them
        if (rows != 17) {
            // Dim the rails outside the playing area with 20% black: the band from y 42 to two
            // pixels above boardTop, and the band from the bottom rail to y 586.
            Composite ocomp = null;
            ocomp = gfx.getComposite();
            gfx.setComposite(
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
            gfx.setColor(Color.black);
            gfx.fillRect(0, 42, 450, boardTop-42-2);
            gfx.fillRect(0, bottomRailY, 450, 586-bottomRailY);
            // Restore the composite so later painting is not translucent.
            gfx.setComposite(ocomp);
        }

        // paint the top and bottom rails
        railTiles[6].a(gfx, 0, boardTop - 7);
        // The top rail image starts 7 px above boardTop and the bottom one 12 px above
        // bottomRailY.
        railTiles[7].a(gfx, 0, bottomRailY - 12);
    }

    /**
     * Paints the left and right rails at the specified y postion.
     */
    protected void paintRailPair (Graphics2D gfx, int rails, int y)
    {
        // Tiles come in pairs: an even index is the left rail at x 3 and the next the right rail
        // at x 422. Pair 0 is the blank rail, 2 the plain row, 4 the 96 px cannon span.
        railTiles[rails].a(gfx, 3, y-1);
        railTiles[rails+1].a(gfx, 422, y-1);
    }

    /**
     * Paint the cannons and, where a cannon is ready, its ready marker.
     */
    protected void paintCannons (Graphics2D gfx)
    {
        for (int ii = 0, nn = board.getNumCannons(); ii < nn; ii++) {
            int tile;
            Cannon2 cannon = board.getCannon(ii);
            // A gunked cannon shows tile 2 whatever its state.
            if (cannon.gunked) {
                tile = 2;
            } else {
                switch (cannon.state) {
                case 1:
                case 3:
                case 4:
                    tile = 1;
                    break;

                default:
                    tile = 0;
                    break;
                }
            }

            int x = getCannonX(ii);
            int y = getCannonY(ii);

            cannonTiles[ii % 2].getTile(tile).paint(gfx, x, y);
            // The ready marker is centered on the 107 by 43 cannon tile.
            if (cannon.state == 2) {
                readyTile.a(gfx,
                    x + (107-readyTile.a())/2,
                    y + (43-readyTile.b())/2);
            }
        }
    }

    protected int getCannonX (int id)
    {
        // Even ids are the left cannons at x 49, odd ids the right ones at x 294.
        return 17 + (id % 2 == 0 ? 32 : 277);
    }

    protected int getCannonY (int id)
    {
        // Cannons 2k and 2k+1 share row CANNON_ROWS[k] and are drawn 6 px above it.
        return boardTop + GunneryBoard.CANNON_ROWS[id/2]*32 - 6;
    }

    /**
     * Paints elements to the board as determined by the given element
     * painter.
     */
    protected void paintElements (Graphics2D gfx, ElementPainter painter)
    {
        // Cells are stored row by row, cols per row: cell 27 is column 1, row 2, drawn at x 49, y
        // boardTop + 64. A raw value or element of 0 paints nothing.
        for (int ii = 0, nn = rows*cols; ii < nn; ii++) {
            int raw = board.getRaw(ii);
            if (raw != 0) {
                int element = painter.getElement(raw);
                if (element != 0) {
                    painter.paintElement(
                        gfx, element, (ii % cols)*32 + 17, (ii / cols)*32 + boardTop, ii);
                }
            }
        }
    }

    // (overridden from a1x)
    protected void f (Graphics2D gfx, Rectangle clip)
    {
        paintElements(gfx, crateLayer);

        // draw the current ammunition arrow
        if (arrow != 0) {
            int x = 17 + cursor.x*32;
            int y = boardTop + cursor.y*32;
            // The cursor uses the tile four past the arrow value; getArrowTile subtracts 10, so
            // the starting arrow 12 uses tile 6.
            getArrowTile(arrow+4).paint(gfx, x, y);
        }
    }

    /**
     * Paints the specified tile at the specified location with the
     * specified translucency (alpha) value.
     */
    protected void paintTile (Graphics2D gfx, Tile tile, int scrx, int scry, float alpha)
    {
        Composite ocomp = null;
        // The composite is swapped only for partial alpha and restored after the tile is drawn.
        if (alpha != 1.0f) {
            ocomp = gfx.getComposite();
            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        }
        tile.paint(gfx, scrx, scry);
        if (alpha != 1.0f) {
            gfx.setComposite(ocomp);
        }
    }

    /**
     * Returns the set of barrel animation tiles for use by {@link
     * CannonSprite}s.
     */
    public ji getBarrelTiles ()
    {
        return barrelTiles;
    }

    /**
     * Returns a tile with the image for the given piece ID.
     */
    public Tile getPieceTile (int piece)
    {
        // Piece ids start at 20, so piece 20 is tile 0.
        return pieceTiles.getTile(piece-20);
    }

    /**
     * Returns a tile appropriate for the given arrow.
     */
    public Tile getArrowTile (int arrow)
    {
        // Arrow values start at 10, so arrow 10 is tile 0.
        return arrowTiles.getTile(arrow-10);
    }

    /**
     * Get the tile for a crate based on a semirandom value.
     */
    public Tile getCrateTile (int hash)
    {
        // Callers pass the cell index; (hash % 4) % 3 maps 0..3 to tiles 0, 1, 2, 0, so tile 0
        // shows twice as often.
        return crateTiles.getTile((hash % 4) % 3);
    }

    /**
     * Get one of the hole tiles base on a semirandom value.
     */
    public Tile getHoleTile (int hash)
    {
        // The cell index picks one of three hole tiles.
        return holeTiles.getTile(hash % 3);
    }

    /**
     * Returns the time delay in millis to use between ticks.
     */
    public int getLastTickDelay ()
    {
        return lastTickDelay;
    }

    /** 
     * Adjusts the base delay of the 'tick': shorter when up is true,
     * longer otherwise.
     */
    public void adjustSpeed (boolean up)
    {
        if (up) {
            // The base delay stays within 100..500 ms and moves 2 ms per call.
            baseTickDelay = Math.max(100, baseTickDelay-2);
        } else {
            baseTickDelay = Math.min(500, baseTickDelay+2);
        }
    }

    /** 
     * Computes the tick delay based on the current board time.
     */
    public int computeTickDelay ()
    {
        // The previous delay is kept for sprites, which time their moves with getLastTickDelay.
        // The new delay is base / remaining time, at least 20 ms: base 300 with 5 left gives 60;
        // with 20 left it gives 15, raised to 20.
        lastTickDelay = tickDelay;

        // divide the base delay by the remaining board time (at least one)
        return (tickDelay = Math.max(20, (int) Math.round((double) baseTickDelay /
            Math.max(1, boardTimeLimit - board.getBoardTime()))));
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(450, 600);
    }

    /**
     * Loads and prepares all of our images for use.
     */
    protected void loadImages ()
    {
        arrowTiles = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/gunnery/arrows.png", 32, 32);
        pieceTiles = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/gunnery/pieces.png", 32, 32);
        crateTiles = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/gunnery/crates.png", 32, 32);
        holeTiles = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/gunnery/holes.png", 52, 52);

        for (int ii = 0; ii < 2; ii++) {
            cannonTiles[ii] = UiFactory.puzzleGeneral.loadTileSet(
                (ii == 0) ? "media/yohoho/puzzle/duty/gunnery/cannon_left.png"
                          : "media/yohoho/puzzle/duty/gunnery/cannon_right.png",
                107, 43);
            washTiles[ii] = UiFactory.puzzleGeneral.loadTileSet(
                (ii == 0) ? "media/yohoho/puzzle/duty/gunnery/wash_left.png"
                          : "media/yohoho/puzzle/duty/gunnery/wash_right.png",
                107, 43);
        }

        // load the railing tiles from the combination image
        SwissArmyTileSet rails = new SwissArmyTileSet();
        // rails.png holds three left/right pairs, 25 px wide, with heights 32, 32 and 96, as
        // indexes 0 to 5 for paintRailPair.
        rails.setTileCounts(new int[] { 2, 2, 2 });
        rails.setWidths(new int[] { 25, 25, 25 });
        rails.setHeights(new int[] { 32, 32, 96 });
        rails.setImagePath("media/yohoho/puzzle/duty/gunnery/rails.png");
        rails.setImageProvider(context.getTileManager().a("puzzle"));
        // A tile that cannot be built leaves its slot null and is only logged.
        for (int ii = 0; ii < 6; ii++) {
            try {
                railTiles[ii] = rails.getTileMirage(ii);
            } catch (b0 b) {
                DutyLog.debug("Broken railing tile specification.");
            }
        }
        railTiles[6] = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/rail_top.png");
        railTiles[7] = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/rail_bottom.png");

        // load the various animations
        smokeTile = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/smoke.png");
        blastTiles[0] = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/blast_left.png");
        blastTiles[1] = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/blast_right.png");

        // we also need the crate shadow, the rail shadows, and the
        // cannon shadows
        crateShadow = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/crate_shadow.png");
        cannonShadows[0] = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/cannon_left_shadow.png");
        cannonShadows[1] = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/cannon_right_shadow.png");

        // load the railing shadows from their monolithic image
        SwissArmyTileSet railShads = new SwissArmyTileSet();
        // One shadow of each kind, 44 px wide: 0 the blank rail, 1 the plain row, 2 the 96 px
        // cannon span.
        railShads.setTileCounts(new int[] { 1, 1, 1 });
        railShads.setWidths(new int[] { 44, 44, 44 });
        railShads.setHeights(new int[] { 32, 32, 96 });
        railShads.setImagePath("media/yohoho/puzzle/duty/gunnery/rail_shadow.png");
        railShads.setImageProvider(context.getTileManager().a("puzzle"));
        for (int ii = 0; ii < 3; ii++) {
            try {
                railShadows[ii] = railShads.getTileMirage(ii);
            } catch (b0 b) {
                DutyLog.debug("Broken railing shadow tile specification.");
            }
        }

        // create the barrel animation frames
        UniformTileSet barl = 
            UiFactory.puzzleGeneral.loadTileSet("media/yohoho/puzzle/duty/gunnery/barrel.png", 40, 40);
        barrelTiles = new akt(barl);

        readyTile = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/duty/gunnery/ready.png");
    }

    /** The primary game context. */
    protected YoClientContext context;

    /** The controller that created us. */
    protected GunneryController controller;

    /** The board. */
    protected GunneryBoard board;

    /** The game configuration. */
    protected GunneryConfig config;

    /** The number of rows and columns, respectively. */
    protected int rows, cols;

    /** The top of the board. */
    public int boardTop;

    /** The position of the cursor. */
    protected Point cursor = new Point();

    /** The selected arrow. */
    protected int arrow = 12;

    /** Used when a cannon is ready to go. */
    protected b1 readyTile;

    /** Our many tile sets. */
    protected UniformTileSet arrowTiles, pieceTiles, crateTiles, holeTiles, cannonTiles[] =
        new UniformTileSet[2], washTiles[] = new UniformTileSet[2];

    /** The barrel tile set. */
    protected ji barrelTiles;

    /** The various tiles that comprise the various rail configurations. */
    protected b1[] railTiles = new b1[8];

    /** Tiles for various animations. */
    protected b1 smokeTile, blastTiles[] = new b1[2];

    /** Shadows. */
    protected b1 crateShadow, cannonShadows[] = new b1[2],
        railShadows[] = new b1[3];

    /** The time delay in millis between ticks. */
    protected int lastTickDelay, tickDelay, baseTickDelay, boardTimeLimit;

    /** The top margin for the board. */
    protected static int topMargin = 43;

    /** A painter for "arrows". */
    protected ElementPainter arrowLayer = new ElementPainter() {
        protected int getElement (int raw) {
            return GunneryBoard.arrow(raw);
        }
        protected void paintElement (Graphics2D gfx, int element, int scrx, int scry, int idx) {
            // arrows fade with their order on the board
            int order = board.getArrowOrder(idx);

            // Alpha runs from 1 at order 0 down to 0.5 at order maxArrows - 1; with maxArrows 5,
            // order 2 gives 0.75.
            paintTile(gfx, getArrowTile(element), scrx, scry,
                1.0f - .5f*order/(config.maxArrows-1));
        }
    };

    /** A painter for "holes". */
    protected ElementPainter holeLayer = new ElementPainter() {
        protected int getElement (int raw) {
            // Only element 41 counts as a hole.
            return GunneryBoard.boardElement(raw) == 41 ? 41 : 0;
        }
        protected void paintElement (Graphics2D g, int el, int x, int y, int i) {
            // Hole tiles are 52 px, so a 10 px shift centers them on the 32 px cell.
            getHoleTile(i).paint(g, x - 10, y - 10);
        }
    };

    /** A painter for "crates". */
    protected ElementPainter crateLayer = new ElementPainter() {
        protected int getElement (int raw) {
            int element = GunneryBoard.boardElement(raw);
            switch (element) {
            // Only element 40 is a crate; the crate shadow layer uses the same test.
            case 40:
                return element;
            default:
                return 0;
            }
        }
        protected void paintElement (Graphics2D g, int el, int x, int y, int i) {
            getCrateTile(i).paint(g, x, y);
        }
    };

    /** A painter for crate shadows. */
    protected ElementPainter crateShadowLayer = new ElementPainter() {
        protected int getElement (int raw) {
            int element = GunneryBoard.boardElement(raw);
            switch (element) {
            case 40:
                return element;
            default:
                return 0;
            }
        }
        protected void paintElement (Graphics2D g, int el, int x, int y, int i) {
            crateShadow.a(g, x, y);
        }
    };

    /** A painter for pieces at rest. */
    protected ElementPainter pieceLayer = new ElementPainter() {
        protected int getElement (int raw) {
            return GunneryBoard.restingPiece(raw);
        }
        protected void paintElement (Graphics2D g, int el, int x, int y, int i) {
            getPieceTile(el).paint(g, x, y);
        }
    };
}
