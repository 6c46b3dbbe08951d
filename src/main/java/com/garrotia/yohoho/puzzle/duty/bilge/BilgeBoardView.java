package com.garrotia.yohoho.puzzle.duty.bilge;

import com.garrotia.media.image.Mirage;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.puzzle.client.PuzzleController;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.drop.client.bnh;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Displays a bilge board and the cursor over the two pieces a click swaps.
 */
public class BilgeBoardView extends bnh
    implements BilgeBoardData
{
    public BilgeBoardView (YoClientContext ctx)
    {
        super(ctx, PIECE_SIZE, PIECE_SIZE);
        MouseAdapter mouser = new MouseAdapter() {
            public void mouseMoved (MouseEvent event) {
                moveCursor(event.getX(), event.getY());
            }
            public void mousePressed (MouseEvent event) {
                moveCursor(event.getX(), event.getY());
                PuzzleController ctrl = ((a1x)BilgeBoardView.this).b;
                if (ctrl != null) {
                    ctrl.a(BilgeBoardView.this, BilgeDelegate.SWAP);
                }
            }
        };
        addMouseListener(mouser);
        addMouseMotionListener(mouser);
    }

    // documentation inherited
    public void a (PuzzleConfig config)
    {
        _pieces = UiFactory.puzzleGeneral.loadTileSet(
            "media/yohoho/puzzle/duty/bilge/pieces.png", PIECE_SIZE, PIECE_SIZE);
        super.a(config);
    }

    /** Returns the left cell of the two under the cursor. */
    public Point getCursorCell ()
    {
        return new Point(_cursor);
    }

    /** Puts the cursor on the two cells nearest the pixel position. */
    protected void moveCursor (int x, int y)
    {
        if (super.c == null) {
            return;
        }
        int col = Math.max(0, Math.min(super.c.getWidth() - 2, (x - PIECE_SIZE / 2) / PIECE_SIZE));
        int row = Math.max(0, Math.min(super.c.getHeight() - 1, y / PIECE_SIZE));
        if (col != _cursor.x || row != _cursor.y) {
            _cursor.setLocation(col, row);
            repaint();
        }
    }

    // documentation inherited
    protected void b (Graphics2D gfx, Rectangle dirty)
    {
        if (super.c == null) {
            return;
        }
        for (int yy = 0; yy < super.c.getHeight(); yy++) {
            for (int xx = 0; xx < super.c.getWidth(); xx++) {
                int piece = super.c.getPiece(xx, yy);
                if (piece != -1) {
                    b(piece, xx, yy, -1).a(gfx, xx * PIECE_SIZE, yy * PIECE_SIZE);
                }
            }
        }
    }

    // documentation inherited
    protected void f (Graphics2D gfx, Rectangle dirty)
    {
        gfx.setColor(Color.white);
        gfx.drawRect(_cursor.x * PIECE_SIZE, _cursor.y * PIECE_SIZE,
                     2 * PIECE_SIZE - 1, PIECE_SIZE - 1);
    }

    // documentation inherited
    public Mirage b (int piece, int col, int row, int orient)
    {
        return _pieces.getTileMirage(piece);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(6 * PIECE_SIZE, 12 * PIECE_SIZE);
    }

    /** The pieces' images, one tile a kind. */
    protected UniformTileSet _pieces;

    /** The left cell of the two under the cursor. */
    protected Point _cursor = new Point();

    /** The size of a piece in pixels. */
    protected static final int PIECE_SIZE = 34;
}
