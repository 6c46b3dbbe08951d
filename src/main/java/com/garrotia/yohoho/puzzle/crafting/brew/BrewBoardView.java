package com.garrotia.yohoho.puzzle.crafting.brew;

import com.samskivert.swing.Controller;
import com.samskivert.util.HashIntMap;
import com.garrotia.media.animation.g2;
import com.garrotia.media.gq;
import com.garrotia.media.image.b1;
import com.garrotia.media.image.ju;
import com.garrotia.media.sprite.PathAdapter;
import com.garrotia.media.sprite.hs;
import com.garrotia.media.sprite.is;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.media.util.it;
import com.garrotia.media.util.iy;
import com.garrotia.media.util.iz;
import com.garrotia.media.util.nh;
import com.garrotia.puzzle.client.PuzzleController;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

public class BrewBoardView extends a1x
    implements BrewMarker
{
    /**
     * Creates the board view.
     */
    public BrewBoardView (YoClientContext context)
    {
        super(context);
        this.context = context;
        translator = context.j().a("puzzle.brew");
    }

    // documentation inherited
    public void a (PuzzleConfig config)
    {
        super.a(config);
        loadImages();
        addMouseListeners();
    }

    /**
     * Pre-loads all the images used by the board view.
     */
    protected void loadImages ()
    {
        UniformTileSet ts;

        // load up the pieces
        ts = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/crafting/brew/piece_white.png", 40, 40);
        whiteImages[0] = ts.getRawTileImage(0);
        whiteImages[1] = ts.getRawTileImage(1);

        ts = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/crafting/brew/piece_mid.png", 40, 40);
        midImages[0] = ts.getRawTileImage(0);
        midImages[1] = ts.getRawTileImage(1);

        ts = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/crafting/brew/piece_dark.png", 40, 40);
        darkImages[0] = ts.getRawTileImage(0);
        darkImages[1] = ts.getRawTileImage(1);

        ts = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/crafting/brew/piece_white_burnt.png", 40, 40);
        burntImages[0] = ts.getRawTileImage(0);
        burntImages[1] = ts.getRawTileImage(1);

        // load up the spice
        spiceImage = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/crafting/brew/piece_spice.png");

        // load up the cursor
        cursorImage = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/crafting/brew/cursor.png");
        glowImage = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/crafting/brew/selected_glow.png");

        // load up the furnace images
        furnaceImage = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/crafting/brew/furnace.png").c();
        furnaceHotImage = UiFactory.puzzleGeneral.loadImage(
            "media/yohoho/puzzle/crafting/brew/furnace_hot.png").c();
    }

    /**
     * Sets up the mouse listeners.
     */
    protected void addMouseListeners ()
    {
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved (MouseEvent evt) {
                moveCursorTo(evt.getPoint());
            }
            public void mouseDragged (MouseEvent evt) {
                moveCursorTo(evt.getPoint());
                // Each drag event moves the cursor first and then tries a swap with the selected
                // piece.
                b.a(BrewBoardView.this, "selOrSwap");
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mousePressed (MouseEvent evt) {
                String cmd;
                switch (evt.getButton()) {
                case MouseEvent.BUTTON3:
                    cmd = "endCol"; // insert
                    break;
                default:
                    cmd = "selOrSwap";
                    break;
                }
                b.a(BrewBoardView.this, cmd);
                if (cmd == "selOrSwap") {
                    dragging = true;
                }
            }
            public void mouseReleased (MouseEvent evt) {
                if (evt.getButton() != MouseEvent.BUTTON3) {
                    // A selection made without a swap survives the release, so click-to-select
                    // still works. A right-button release never ends a drag.
                    if (swapped && selectedPiece != null) {
                        selectedPiece.setSelected(false);
                        selectedPiece = null;
                    }
                    swapped = dragging = false;
                }
            }
        });
    }

    // documentation inherited
    public void a (Board board)
    {
        super.a(board);
        h();

        this.board = (BrewBoard)board;

        // create the pieces
        for (int col = 0; col < 10; col++) {
            initColumn(col, false);
        }
    }

    // documentation inherited
    public void a (PuzzleController pctrl)
    {
        super.a(pctrl);
        controller = (BrewController)pctrl;
    }

    /**
     * Initializes the pieces in the specified column.
     *
     * @param entering whether or not the piece is entering from the
     * left
     */
    protected void initColumn (int col, boolean entering)
    {
        // Tall columns hold 9 pieces and short ones 8. Every row bound in this class depends on
        // this.
        int hei = 9 - (board.isTallColumn(col) ? 0 : 1);
        BrewPiece[] column = pieces[col] = new BrewPiece[hei];
        for (int row = 0; row < hei; row++) {
            column[row] = new BrewPiece(board, this, col, row);
            Point p = getPixelPosition(col, row);
            if (entering) {
                // An entering column starts one cell (40 px) to the left, off the board for column
                // 0, and slides into place.
                p.translate(-40, 0);
            }
            column[row].a(p.x, p.y);
            a(column[row]);
        }
    }

    /**
     * Sets whether the puzzle elements are shown.
     */
    public void setActive (boolean active)
    {
        if (this.active != active) {
            this.active = active;
            repaint();
        }
    }

    /**
     * Returns true if no move animations are pending.
     */
    public boolean isIdle ()
    {
        return pendingMoves == 0;
    }

    /**
     * Updates the display of the furnace filling up.
     *
     * @param level the fill level of the furnace.
     */
    public void setLevel (int level)
    {
        int oldLevel = fillLevel;
        // Maps level to the cold-part height: level 0 gives 59 px, and level 49 or more gives the
        // minimum of 10. Only the band between the old and new heights is marked dirty.
        fillLevel = 10 + Math.max(0, 49 - level);
        ((gq)this).d.b(new Rectangle(316,
            399 + Math.min(fillLevel, oldLevel), 109,
            Math.abs(fillLevel - oldLevel)));
    }

    /**
     * Moves the cursor in the direction indicated.
     */
    public void moveCursor (int direction)
    {
        boolean tall = board.isTallColumn(cursor.col);
        int dx = 0, dy = 0;
        // These direction codes belong to this method and differ from BrewPiece.getNeighbor's. An
        // unknown code leaves the cursor in place. A diagonal step changes row only for one kind
        // of column; at an edge column the column is clamped, so the step becomes a plain row
        // move.
        switch (direction) {
        case 0:
            dx = -1;
            dy = tall && cursor.col != 0 ? 0 : 1;
            break;
        case 2:
            dx = -1;
            dy = !tall && cursor.col != 0 ? 0 : -1;
            break;
        case 3:
            dy = -1;
            break;
        case 7:
            dy = 1;
            break;
        case 4:
            dx = 1;
            dy = !tall && cursor.col != 9 ? 0 : -1;
            break;
        case 6:
            dx = 1;
            dy = tall && cursor.col != 9 ? 0 : 1;
            break;
        default:
            return;
        }

        int nx = Math.max(0, Math.min(9, cursor.col+dx));
        tall = board.isTallColumn(nx);
        // Clamps to the target column's height: the last row index is 8 when tall and 7 when
        // short.
        int ny = Math.max(0, Math.min(9 - (tall ? 1 : 2), cursor.row+dy));
        cursor.moveTo(nx, ny);
    }

    /**
     * Moves the cursor to the square onto which the specified point
     * falls.
     */
    public void moveCursorTo (Point p)
    {
        // This is the inverse of getPixelPosition. Example: the point (130, 130) in short column 3
        // gives row (130 - 23 - 20) / 40 = 2.
        int x = Math.max(0, Math.min(9, p.x / 40));
        boolean tall = board.isTallColumn(x);
        int y = Math.min(9 - (tall ? 1 : 2),
            Math.max(0, p.y - 23 - (tall ? 0 : 20)) / 40);

        // while dragging, only move the cursor when the mouse is near
        // the center of a piece
        if (dragging) {
            int pieceRad = 20;
            Point center = getPixelPosition(x, y);
            center.translate(pieceRad, pieceRad);
            // Only within 19 px of the cell centre, e.g. (140, 143) for short column 3 row 2, so
            // crossing a cell edge does not trigger a swap.
            if (p.distance(center) > pieceRad - 1) {
                return;
            }
        }

        // move the cursor
        cursor.moveTo(x, y);
    }

    /**
     * Invokes the swap at the cursor location.
     *
     * @return the indices of the swapped pieces if the swap was valid,
     * or <tt>null</tt> if it was not.
     */
    public int[] swapSelected ()
    {
        // Callers get null both for an invalid swap and while moves are pending.
        if (!isIdle()) {
            // can't do anything until animations complete
            return null;
        }

        BrewPiece piece = pieces[cursor.col][cursor.row];

        // check if we're selecting/unselecting this piece
        if (selectedPiece == null) {
            // only select a piece that has connections
            if (!dragging && piece.hasConnections()) {
                piece.setSelected(true);
                selectedPiece = piece;
            }

        } else if (selectedPiece == piece) {
            // deselect the piece unless we're dragging
            if (!dragging) {
                selectedPiece.setSelected(false);
                selectedPiece = null;
            }

        } else {
            // check if the swap is valid
            if (board.swap(piece.col, piece.row,
                    selectedPiece.col, selectedPiece.row)) {
                swapPieces(piece, selectedPiece);
                try {
                    // These indices are read after swapPieces has moved both pieces, so they are
                    // the new cells. The finally block runs only after the array is built, so
                    // selectedPiece is still set while it is read.
                    return new int[] { piece.col, piece.row,
                        selectedPiece.col, selectedPiece.row };
                } finally {
                    if (dragging) {
                        // While dragging, the selection is kept so the drag can go on swapping.
                        // mouseReleased clears it once swapped is set.
                        swapped = true;
                    } else {
                        selectedPiece.setSelected(false);
                        selectedPiece = null;
                    }
                }
            }

            // select the other piece instead if it has connections
            if (!dragging && piece.hasConnections()) {
                selectedPiece.setSelected(false);
                selectedPiece = piece;
                selectedPiece.setSelected(true);
            }
        }

        return null;
    }

    /**
     * Swaps the two piece sprites and updates the matrix.
     */
    protected void swapPieces (BrewPiece piece1, BrewPiece piece2)
    {
        int col1 = piece1.col;
        int row1 = piece1.row;
        int col2 = piece2.col;
        int row2 = piece2.row;

        // calculate the pixel coordinates
        Point pos1 = getPixelPosition(col1, row1);
        Point pos2 = getPixelPosition(col2, row2);

        // swap their paths
        if (!dragging) {
            // During a drag the swap is not counted in pendingMoves. isIdle therefore stays true
            // and further drag swaps are not blocked.
            startMove(piece1);
        }
        piece1.a(new nh(pos2, 150L));
        piece2.a(new nh(pos1, 150L));
        beginFall(piece1);
        beginFall(piece2);

        // swap their positions in the matrix
        pieces[col1][row1] = piece2;
        piece2.col = col1;
        piece2.row = row1;
        pieces[col2][row2] = piece1;
        piece1.col = col2;
        piece1.row = row2;
    }

    /**
     * Shifts all the pieces out one column to make room for the new
     * column, which is pushed onto the front of the matrix.
     *
     * @param oldUp whether the pieces of the last column should be rolled
     * up or down the screen
     */
    public void shiftColumns (boolean oldUp)
    {
        // roll the old pieces up/down the screen
        rollPieces(oldUp);

        // invalidate the cursor
        cursor.invalidate();

        // notify the board
        board.addNextColumn();

        // shift the pieces
        System.arraycopy(pieces, 0, pieces, 1, 9);

        // initialize the new column
        initColumn(0, true);
        // One pending move stands for the whole shift, because every piece moves on a path of the
        // same 900 ms.
        startMove(pieces[0][0]);

        // fix up the new column arrangement and reanimate
        for (int col = 0; col < 10; col++) {
            BrewPiece[] column = pieces[col];
            int hei = column.length;
            for (int row = 0; row < hei; row++) {
                column[row].col = col;
                column[row].a(
                    new nh(getPixelPosition(col, row), 900L));
                // Only column 1 gained a new neighbour and only column 9 lost its old one, so only
                // those two need their connections recalculated.
                if (col == 1 || col == 9) {
                    column[row].updateConnections();
                }
            }
        }

        // fix up the cursor
        cursor.row++;
        moveCursor(3);
    }

    /**
     * Rolls the pieces in the last column up or down the screen.
     *
     * @param up true if the pieces should be rolled up,
     * false if they should be rolled down
     */
    protected void rollPieces (boolean up)
    {
        PathAdapter whiteRoller = null;
        int px = 360;
        int py = up ? -40 : 416;
        for (BrewPiece piece : pieces[9]) {
            piece.clearConnections();
            if (piece == selectedPiece) {
                selectedPiece = null;
                piece.setSelected(false);
            }
            iy mover = new iy() {
                protected int steps = 0;
                protected boolean a (
                    it payload, long start, long now) {
                    // On the second update of this path the piece becomes type 4, which
                    // createPieceImage draws with the burnt images.
                    if (++steps == 2) {
                        ((BrewPiece)payload).setType((byte)4);
                    }
                    return super.a(payload, start, now);
                }
            };
            mover.a(piece.u(), piece.v(), 0);
            mover.a(360, py, 0);
            // Pieces go straight up or down from column 9 (x 360). White pieces rolling down then
            // also travel left to x = -40.
            if (!up && piece.type == 0) {
                mover.a(-40, py, 0);
            }
            mover.a(0.4f);
            piece.c(landListener);
            piece.a(mover);
        }
    }

    /**
     * Returns the pixel coordinates of the square at the specified
     * column and row.
     */
    protected Point getPixelPosition (int col, int row)
    {
        // Short columns sit 20 px (half a cell) lower. Example: column 3 row 2 is at (120, 103)
        // when tall and (120, 123) when short.
        return new Point(col * 40, 23 + row * 40 +
            (board.isTallColumn(col) ? 0 : 20));
    }

    /**
     * Displays the specified status message to the local player.
     */
    public g2 showText (String untrans, boolean spice, boolean down,
        boolean action)
    {
        bkw label = a(translator.b(untrans),
            spice ? Color.ORANGE : Color.WHITE, spice || down ? 0 : 1, 0, 0);
        Dimension lsize = label.f().e();
        label.a(
            (getWidth() - lsize.width) / 2,
            (getHeight() - lsize.height) / 2);
        e(label);
        if (down) {
            label.e();
        }
        if (action) {
            c(label);
        } else {
            a(label);
        }
        return label;
    }

    /**
     * Shows the given text beside the specified animation.
     */
    public void showTextAt (String s, g2 anchor)
    {
        Rectangle bounds = anchor.getBounds();
        bkw label = a(s, Color.WHITE, 0,
            bounds.x + bounds.width, bounds.y - 6);
        e(label);
        a(label);
    }

    /**
     * Returns the overlay image drawn behind a selected piece.
     */
    public b1 getGlowImage ()
    {
        return glowImage;
    }

    /**
     * Returns the image appropriate to the given piece type and
     * breakpoints.
     *
     * @param type the piece type
     */
    public b1 getPieceImage (byte type, byte bits)
    {
        // Spice always uses one image, whatever its bits.
        if (type == 3) {
            return spiceImage;
        }

        // lookup the image
        int key = ((int)type << 4) | ((int)bits);
        b1 image = (b1)pieceImageCache.get(key);
        if (image == null) {
            image = createPieceImage(type, bits);
            pieceImageCache.put(key, image);
        }

        return image;
    }

    /**
     * Creates an uncached piece image with the given properties.
     */
    protected b1 createPieceImage (byte type, byte bits)
    {
        BufferedImage[] imgs;
        switch (type) {
        case 0:
            imgs = whiteImages;
            break;
        case 1:
            imgs = midImages;
            break;
        case 2:
            imgs = darkImages;
            break;
        case 4:
            imgs = burntImages;
            break;
        default:
            // Other types give null. A null entry looks like a cache miss, so they are rebuilt on
            // every call.
            return null;
        }

        BufferedImage array = context.getImageManager().a(40, 40,
            Transparency.BITMASK);
        Graphics2D gfx = (Graphics2D)array.getGraphics();

        // merge the breakpoint images together onto the array
        int dim = 20;
        int[] x = {dim, 0, 0, dim};
        int[] y = {0, 0, dim, dim};
        // Each 20 px quadrant comes from the connected tile (index 1) or the plain tile (index 0)
        // for its direction. Bit 0 is NE (top right), 1 NW (top left), 2 SW (bottom left) and 3 SE
        // (bottom right), matching getNeighbor. Example: bits 5 take NE and SW from the connected
        // tile.
        for (int dir = 0; dir < 4; dir++) {
            int idx = (bits & (1 << dir)) == 0 ? 0 : 1;
            gfx.drawImage(imgs[idx],
                x[dir], y[dir], x[dir] + dim, y[dir] + dim,
                x[dir], y[dir], x[dir] + dim, y[dir] + dim, null);
        }
        gfx.dispose();

        return new ju(array);
    }

    // documentation inherited
    protected void e (Graphics2D gfx, Rectangle dirty)
    {
        if (h != null) {
            h.a(gfx, -25, -135);
        }
    }

    // documentation inherited
    protected void a (Graphics2D gfx, int layer, Rectangle dirty)
    {
        // only paint the pieces while active
        if (active) {
            super.a(gfx, layer, dirty);
        }
    }

    // documentation inherited
    protected void f (Graphics2D gfx, Rectangle dirty)
    {
        if (active) {
            cursor.paint(gfx);
        }
    }

    // documentation inherited
    protected void b (Graphics2D gfx, Rectangle dirty)
    {
        super.b(gfx, dirty);

        // draw the cold and hot portions of the furnace
        gfx.drawImage(furnaceImage, 316, 399, 425, 399 + fillLevel,
            0, 0, 109, fillLevel, null);
        // The cold image fills the top fillLevel rows of the 109 x 66 furnace at (316, 399). The
        // hot image fills the rest from the same source rows.
        gfx.drawImage(furnaceHotImage, 316, 399 + fillLevel, 425, 465,
            0, fillLevel, 109, 66, null);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(400, 383);
    }

    /**
     * Prepares the specified piece for its move.
     */
    protected void beginFall (BrewPiece piece)
    {
        // don't fire until our pieces have landed
        controller.setOkToFire(false);

        // prepare for landing
        fallingPieces++;
        piece.c(awayListener);
        piece.clearConnections();
        Point p = new Point();
        for (int dir = 0; dir < 4; dir++) {
            if (piece.getNeighbor(dir, p)) {
                // (dir + 2) % 4 is the opposite direction (NE with SW, NW with SE), so the
                // neighbour drops its side of the link.
                pieces[p.x][p.y].removeConnection((dir + 2) % 4);
            }
        }
    }

    /**
     * Notes that we're starting a move on behalf of the specified
     * sprite.
     */
    protected void startMove (is sprite)
    {
        pendingMoves++;
        sprite.c(moveDoneListener);
    }

    /** Notes when a sprite has finished moving. */
    protected hs moveDoneListener = new hs() {
        public void a (is sprite, iz path, long when) {
            pendingMoves--;
            sprite.d(this);
        }
    };

    /** Notes when a sprite has reached its destination. */
    protected hs landListener = new hs() {
        public void a (is sprite, iz path, long when) {
            BrewBoardView.this.b(sprite);
        }
    };

    /** Updates the connections once swapped pieces have landed. */
    protected hs awayListener = new hs() {
        // This overload only balances fallingPieces and never posts fireAway.
        public void a (is sprite, iz path) {
            fallingPieces--;
            sprite.d(this);
        }
        public void a (is sprite, iz path, long when) {
            sprite.d(this);
            BrewPiece piece = (BrewPiece)sprite;
            piece.updateConnections();

            // recalculate the connections of any resting neighbors
            Point p = new Point();
            for (int dir = 0; dir < 4; dir++) {
                if (piece.getNeighbor(dir, p)) {
                    BrewPiece neighbor = pieces[p.x][p.y];
                    if (!neighbor.ab()) {
                        neighbor.updateConnections();
                    }
                }
            }

            // if that was the last piece, make it so we can fire
            if (--fallingPieces == 0) {
                BrewController controller = BrewBoardView.this.controller;
                Controller.postAction(BrewBoardView.this, "fireAway");
            }
        }
    };

    /**
     * Represents the cursor that denotes the selected piece location.
     */
    class Cursor
    {
        public int col, row;

        /**
         * Invalidate the cursor's rectangle.
         */
        public void invalidate ()
        {
            // nothing to invalidate if the cursor is off the board
            if (col >= 10) {
                return;
            }

            Rectangle r = new Rectangle(getPixelPosition(col, row));
            // The cursor covers one 40 x 40 cell.
            r.setSize(40, 40);
            ((gq)BrewBoardView.this).d.b(r);
        }

        public void paint (Graphics2D gfx)
        {
            Point p = getPixelPosition(col, row);
            cursorImage.a(gfx, p.x, p.y);
        }

        /**
         * Moves the cursor to the given position.
         */
        public void moveTo (int nx, int ny)
        {
            if (nx != col || ny != row) {
                invalidate();
                col = nx;
                row = ny;
                invalidate();
            }
        }
    }

    /** Used to resolve a string for given key. */
    protected MessageBundle translator;

    /** The context. */
    protected YoClientContext context;

    /** The puzzle board model. */
    protected BrewBoard board;

    /** The puzzle controller. */
    protected BrewController controller;

    /** The cursor. */
    protected Cursor cursor = new Cursor();

    /** The currently selected piece, if any. */
    protected BrewPiece selectedPiece;

    /** Whether we're currently dragging the mouse around. */
    protected boolean dragging;

    /** Whether or not we've swapped the selected piece already while
     * dragging. */
    protected boolean swapped;

    /** The 2D array of pieces displayed on the board. */
    protected BrewPiece[][] pieces = new BrewPiece[10][];

    /** If true, puzzle elements are fully visible. */
    protected boolean active;

    /** The number of pending move animations. */
    protected int pendingMoves = 0;

    /** The number of pieces falling. */
    protected int fallingPieces = 0;

    /** The height of the fill level indicator. */
    protected int fillLevel;

    /** The images used to render the pieces. */
    protected BufferedImage[] whiteImages = new BufferedImage[2],
        midImages = new BufferedImage[2], darkImages = new BufferedImage[2],
        burntImages = new BufferedImage[2];
    protected b1 spiceImage, cursorImage, glowImage;

    /** Furnace images. */
    protected BufferedImage furnaceImage, furnaceHotImage;

    /** A look-up table from (type << 4) | bits to piece image. */
    protected HashIntMap pieceImageCache = new HashIntMap();
}
