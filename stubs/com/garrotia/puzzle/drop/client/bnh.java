// Stand-in for the engine's drop puzzle board view: a grid of pieces with falling piece sprites.
package com.garrotia.puzzle.drop.client;

import com.garrotia.media.gq;
import com.garrotia.media.image.b1;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.puzzle.util.yu;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class bnh extends a1x
{
    /** The colors of score labels and of chain labels. */
    public static final Color a = Color.white, b = Color.yellow;

    /** Makes a view whose pieces are of the given size in pixels. */
    public bnh (yu ctx, int pwid, int phei) {
        super(ctx);
        d = pwid;
        e = phei;
    }

    public void a (PuzzleConfig config) {
        g = ((bch)config).getBoardWidth();
        super.a(config);
    }

    public void a (Board board) {
        c = (DropBoard)board;
        super.a(board);
    }

    /** Returns the width of a piece in pixels (the step of a sprite sliding sideways). */
    public int p () {
        return d;
    }

    /** Returns the image of the piece as it shows on the given cell in the given orientation. */
    public abstract b1 b (int piece, int col, int row, int orient);

    /** Returns the image of the piece (as whatever kind of image the view's images are). */
    public <T extends b1> T b (int piece) {
        return (T)b(piece, -1, -1, -1);
    }

    /** Sets where the top left of the cell's piece is painted. */
    public void a (int col, int row, Point pos) {
        pos.setLocation(col * d, row * e);
    }

    /** Repaints a segment of cells: direction 0 runs east from (col, row), 1 runs up. */
    public void a (int dir, int col, int row, int len) {
        Rectangle dirty = null;
        Point pos = new Point();
        for (int ii = 0; ii < len; ii++) {
            a((dir == 0) ? col + ii : col, (dir == 0) ? row : row - ii, pos);
            Rectangle r = new Rectangle(pos.x, pos.y, d, e);
            dirty = (dirty == null) ? r : dirty.union(r);
        }
        ((gq)this).d.a(dirty);
    }

    /** Repaints a cell. */
    public void g (int col, int row) {
        a(1, col, row, 1);
    }

    /** Repaints the block of cells whose top left cell is (col, row) (cells, on a drop board). */
    public void d (int col, int row, int wid, int hei) {
        for (int xx = col; xx < col + wid; xx++) {
            a(1, xx, row + hei - 1, hei);
        }
    }

    /** Makes a sprite of a column of pieces (the bottom one first) that drops the given rows. */
    public bxl a (int col, int row, int[] pieces, int dist) {
        return new bxl(this, col, row, pieces, dist);
    }

    /** Makes a falling block of the pieces, each next one above the one before. */
    public bxk a (int col, int row, int[] pieces) {
        return new bxk(this, col, row, 3, pieces);
    }

    /** Turns the falling block to the given orientation. */
    public void a (bxk block, int orient) {
        block.b(orient);
    }

    /**
     * Returns the font size for a label showing the score: bigger scores (of the greatest
     * expected) get bigger fonts; the key names what is scored.
     */
    public int a (String key, int score, int max) {
        return Math.max(0, Math.min(3, 4 * score / Math.max(max, 1)));
    }

    /** Makes a label of the text centered over the block of cells whose bottom left is (x, y). */
    public bkw a (String text, Color color, int fontSize, int x, int y, int wid, int hei) {
        bkw label = a(text, color, fontSize, 0, 0);
        Point pos = new Point();
        a(x, y, wid, hei, label.getBounds().width, label.getBounds().height, pos);
        label.a(pos.x, pos.y);
        return label;
    }

    /** Sets where a label of the given size goes to be centered over the block, in view. */
    protected void a (int x, int y, int wid, int hei, int rwid, int rhei, Point pos) {
        pos.x = x * d + (wid * d - rwid) / 2;
        pos.y = (y - hei + 1) * e + (hei * e - rhei) / 2;
        pos.x = Math.max(Math.min(pos.x, ((a1x)this).d.width - rwid), 0);
        pos.y = Math.max(Math.min(pos.y, ((a1x)this).d.height - rhei), 0);
    }

    /** The board shown. */
    protected DropBoard c;

    /** The width and height of a piece in pixels. */
    protected int d, e;

    /** The board's width in cells. */
    protected int g;
}
