package com.garrotia.yohoho.puzzle.crafting.brew;

import com.garrotia.media.gx;
import com.garrotia.media.image.b1;
import com.garrotia.media.sprite.is;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class BrewPiece extends is
    implements BrewMarker
{
    /** The piece's type. */
    public byte type;

    /** Whether or not the piece is selected. */
    public boolean selected;

    /** The piece's logical location in the matrix. */
    public int col, row;

    public BrewPiece (BrewBoard board, BrewBoardView view, int col, int row)
    {
        super(new Rectangle(0, 0, 40, 40));
        this.board = board;
        this.view = view;
        type = board.getPiece(col, row);
        this.col = col;
        this.row = row;
        a(-1 - type);
        // bits starts at -1, which computed connections (0..15) never equal, so this first call
        // always loads an image.
        updateConnections();
    }

    /**
     * Changes the piece to the specified type.
     */
    public void setType (byte type)
    {
        this.type = type;
        refreshImage();
    }

    /**
     * Checks whether the piece has connections.
     */
    public boolean hasConnections ()
    {
        return bits != 0;
    }

    /**
     * Sets whether or not this piece is selected.
     */
    public void setSelected (boolean selected)
    {
        if (this.selected != selected) {
            this.selected = selected;
            a();
        }
    }

    /**
     * Removes the connection at the specified neighbor index.
     */
    public void removeConnection (int direction)
    {
        // remove the connection from this side
        setConnections((byte)(bits & ~(1 << direction)));
    }

    /**
     * Removes all connections from the piece's breakpoints.
     */
    public void clearConnections ()
    {
        setConnections((byte)0);
    }

    /**
     * Recalculates the connections at this location.
     */
    public void updateConnections ()
    {
        byte bits = 0;

        // Spice (type 3) never has connections, so BrewBoardView never selects it.
        if (type != 3) {
            Point p = new Point();
            for (int dir = 0; dir < 4; dir++) {
                if (getNeighbor(dir, p)) {
                    // Bit dir is set when the board allows a swap with that neighbour.
                    // createPieceImage reads these bits as quadrants.
                    if (board.isSwappable(col, row, p.x, p.y)) {
                        bits |= (1 << dir);
                    }
                }
            }
        }

        setConnections(bits);
    }

    /**
     * Sets the connection breakpoint indices.
     */
    protected void setConnections (byte bits)
    {
        if (this.bits != bits) {
            this.bits = bits;
            refreshImage();
        }
    }

    /**
     * Resolves an updated image.
     */
    protected void refreshImage ()
    {
        image = view.getPieceImage(type, bits);
        // invalidate so the new image is shown
        if (!ab()) {
            a();
        }
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        if (selected) {
            // The glow is drawn first so the piece image sits on top of it.
            view.getGlowImage().a(gfx, ((gx)this).b.x, ((gx)this).b.y);
        }
        image.a(gfx, ((gx)this).b.x, ((gx)this).b.y);
    }

    /**
     * Locate the neighbor from this piece in the given direction and
     * store result in the provided point, returning true if a neighbor
     * exists.
     */
    public boolean getNeighbor (int dir, Point p)
    {
        // A northward step costs a row only from a tall column, and a southward step only from a
        // short one, because short columns sit half a cell lower.
        boolean tall = board.isTallColumn(col);
        int xx, yy;
        switch (dir) {
        case 0: // northeast
            xx = col + 1;
            yy = row - (tall ? 1 : 0);
            break;

        case 1: // northwest
            xx = col - 1;
            yy = row - (tall ? 1 : 0);
            break;

        case 2: // southwest
            xx = col - 1;
            yy = row + (tall ? 0 : 1);
            break;

        default:
            xx = col + 1;
            yy = row + (tall ? 0 : 1);
            break;
        }

        // make sure the row/col are in bounds
        if (xx >= 0 && xx < 10 && yy >= 0 &&
            yy < 9 - (tall ? 1 : 0)) {
            p.x = xx;
            p.y = yy;
            return true;
        }

        return false;
    }

    /** The board model. */
    protected BrewBoard board;

    /** The board view. */
    protected BrewBoardView view;

    /** The piece breakpoint indices. */
    protected byte bits = -1;

    /** The piece image. */
    protected b1 image;
}
