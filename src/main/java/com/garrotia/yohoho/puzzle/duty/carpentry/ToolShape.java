package com.garrotia.yohoho.puzzle.duty.carpentry;

import java.awt.Point;

/**
 * A tool in the carpentry toolbox: a wooden piece of five squares (one of the twelve shapes
 * named by the letters they look like) or a dab of putty, which takes the shape of the empty
 * squares it is pressed into. Square 0 is the anchor square the piece is placed by; the others
 * lie relative to it. The wood's grain runs one way: it is aligned with the deck while the
 * piece has been turned an odd number of quarter turns from its grain bit (putty always is).
 */
public class ToolShape
{
    /** The letter of each shape, by type; '0' is putty. */
    public static final char[] SHAPE_CODES = {
        'f', 'i', 'l', 'n', 'p', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0'
    };

    /** How often each shape is handed out, relative to the others, by type. */
    public static final int[] FREQUENCIES = {
        6, 8, 10, 8, 10, 8, 8, 8, 6, 4, 8, 6, 6
    };

    /** The shape's type (an index into {@link #SHAPE_CODES}). */
    public int type;

    /** The quarter turns (0 to 3) of the piece, starting from its grain bit. */
    public int orientation;

    /**
     * Creates the tool of the given encoding: the type above the low bit, the grain in it.
     */
    public ToolShape (byte encoded)
    {
        type = (encoded >> 1);
        orientation = (encoded & 1);
        int[][] cells = SHAPES[type];
        _squares = new Point[cells.length];
        for (int ii = 0; ii < cells.length; ii++) {
            _squares[ii] = new Point(cells[ii][0] - cells[0][0], cells[ii][1] - cells[0][1]);
        }
    }

    /** Returns the shape's type. */
    public int getType ()
    {
        return type;
    }

    /** Returns whether this is putty. */
    public boolean isPutty ()
    {
        return SHAPE_CODES[type] == '0';
    }

    /** Returns whether the grain runs along the deck. */
    public boolean isGrainAligned ()
    {
        return isPutty() || (orientation % 2) == 1;
    }

    /**
     * Fills in the position of the square, relative to the anchor square. A shape of fewer
     * than five squares (putty) gives its last square for the rest.
     */
    public void getSquare (int index, Point p)
    {
        p.setLocation(_squares[Math.min(index, _squares.length - 1)]);
    }

    /** Gives the shape the squares (relative to its anchor): putty takes the hole's shape. */
    public void setSquares (Point[] squares)
    {
        _squares = squares;
    }

    /** Turns the shape a quarter turn about its anchor square. */
    public void rotate (boolean cw)
    {
        for (int ii = 0; ii < _squares.length; ii++) {
            Point p = _squares[ii];
            p.setLocation(cw ? -p.y : p.y, cw ? p.x : -p.x);
        }
        orientation = (orientation + (cw ? 1 : 3)) % 4;
    }

    /** Turns the shape over, left to right. */
    public void flip ()
    {
        for (int ii = 0; ii < _squares.length; ii++) {
            _squares[ii].x = -_squares[ii].x;
        }
    }

    /** The squares of the shape. */
    protected Point[] _squares;

    /** The cells of each shape in its first position (at most five wide and three tall). */
    protected static final int[][][] SHAPES = {
        { {1, 0}, {2, 0}, {0, 1}, {1, 1}, {1, 2} },    // f
        { {0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0} },    // i
        { {0, 0}, {1, 0}, {2, 0}, {3, 0}, {0, 1} },    // l
        { {0, 0}, {1, 0}, {1, 1}, {2, 1}, {3, 1} },    // n
        { {0, 0}, {1, 0}, {2, 0}, {0, 1}, {1, 1} },    // p
        { {0, 0}, {1, 0}, {2, 0}, {1, 1}, {1, 2} },    // t
        { {0, 0}, {2, 0}, {0, 1}, {1, 1}, {2, 1} },    // u
        { {0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2} },    // v
        { {0, 0}, {0, 1}, {1, 1}, {1, 2}, {2, 2} },    // w
        { {1, 0}, {0, 1}, {1, 1}, {2, 1}, {1, 2} },    // x
        { {0, 0}, {1, 0}, {2, 0}, {3, 0}, {1, 1} },    // y
        { {0, 0}, {1, 0}, {1, 1}, {1, 2}, {2, 2} },    // z
        { {0, 0} },                                    // putty
    };
}
