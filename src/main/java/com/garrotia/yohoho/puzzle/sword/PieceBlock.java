package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.util.a7;

/**
 * A PieceBlock represents a block of same-colored sword pieces
 * that are joined together.
 */
public class PieceBlock
{
    /** The color of the pieces. */
    public int color;

    /** The upper-left corner of the block. */
    public int left, top;

    /** The extent of the block. */
    public int width, height;

    /**
     * Constructs a block.
     */
    public PieceBlock (int color, int x, int y, int width, int height)
    {
        // The x and y arguments become left and top. The block extends right from left and down
        // from top.
        this.color = color;
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns whether the specified cell is within this block.
     */
    public boolean contains (int x, int y)
    {
        // Rows count down from top. A block with top 5 and height 2 covers rows 5 and 4, so y must
        // lie in top - height + 1 through top.
        return (x >= left && y <= top &&
                x <= left + width - 1 && y >= top - height + 1);
    }

    /**
     * Returns the area of the block.
     */
    public int area ()
    {
        return width * height;
    }

    @Override // documentation inherited
    public String toString ()
    {
        return a7.b(this);
    }

    /**
     * Executes the specified visitor's strike operation over
     * the block.
     */
    public void forEachCell (SwordBoard board, StrikeVisitor visitor)
    {
        // Cells are visited column by column, each from top down. A zero width or height visits no
        // cell.
        int endx = left + width - 1, endy = top - height + 1;
        for (int xx = left; xx <= endx; xx++) {
            for (int yy = top; yy >= endy; yy--) {
                int piece = board.getPiece(xx, yy);
                visitor.onStrike(xx, yy, piece);
            }
        }
    }
}
