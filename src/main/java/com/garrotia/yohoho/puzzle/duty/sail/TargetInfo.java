package com.garrotia.yohoho.puzzle.duty.sail;

import com.garrotia.io.ObjectInputStream;
import com.garrotia.io.Streamable;
import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.yohoho.puzzle.duty.sail.util.SailPieces;

import java.io.IOException;

/**
 * Represents a target that can be filled. Its shape is determined by its
 * type.
 */
public class TargetInfo
    implements Streamable, SailTarget
{
    /**
     * Configures this target info.
     */
    public void setInfo (byte xx, byte yy, byte type)
    {
        _x = xx;
        _y = yy;
        _type = type;

        prepare();
    }

    /**
     * Returns this target's x position.
     */
    public int getX ()
    {
        return _x;
    }

    /**
     * Returns this target's y position.
     */
    public int getY ()
    {
        return _y;
    }

    /**
     * Returns this target's width.
     */
    public int getWidth ()
    {
        return _width;
    }

    /**
     * Returns this target's height.
     */
    public int getHeight ()
    {
        return _height;
    }

    /**
     * Returns this target's type.
     */
    public int getType ()
    {
        return _type;
    }

    /**
     * Returns the target piece at the given position within the target.
     */
    public byte getPiece (int x, int y)
    {
        // Uses local coordinates with row 0 at the top. There is no bounds check, so positions
        // outside the shape throw.
        return _target[y][x];
    }

    /**
     * Returns whether this target is enabled.
     */
    public boolean isEnabled ()
    {
        return _enabled;
    }

    /**
     * Enables or disables this target.
     */
    public void setEnabled (boolean enable)
    {
        _enabled = enable;
    }

    /**
     * Returns the target piece at the given board position, or -1 if the
     * position lies outside this target.
     */
    public byte getBoardPiece (int x, int y)
    {
        // The target covers columns _x to _x + width - 1 and rows _y - height + 1 to _y. Empty
        // slots inside that area also yield -1, so callers cannot tell them from outside
        // positions.
        if ((x < _x) || (y > _y) ||
            (_x + _width - 1 < x) || (_y - _height + 1 > y)) {
            // coordinates don't intersect this target
            return -1;
        }

        // Row 0 of _target is the top of the shape, and _y is the board row of its bottom.
        // Example: with height 3 and _y 10, board row 10 maps to row 2 and board row 8 maps to row
        // 0.
        return _target[_height - (_y - y) - 1][x - _x];
    }

    /**
     * Returns whether the given target occupies or borders any cell of
     * this target.
     */
    public boolean touches (TargetInfo ti)
    {
        for (int yy = 0; yy < _height; yy++) {
            for (int xx = 0; xx < _width; xx++) {
                int bx = _x + xx;
                // Converts the local row to a board row: local row yy sits (height - yy - 1) rows
                // above _y.
                int by = _y - ((_height - yy) - 1);

                // Every cell of this target is tested, empty slots included, against only the
                // coloured slots of ti. Only the cell and its four straight neighbours count;
                // diagonals do not.
                if ((ti.getBoardPiece(bx, by) != -1) ||
                    (ti.getBoardPiece(bx + 1, by) != -1) ||
                    (ti.getBoardPiece(bx - 1, by) != -1) ||
                    (ti.getBoardPiece(bx, by + 1) != -1) ||
                    (ti.getBoardPiece(bx, by - 1) != -1)) {
                    // the other target covers this cell or one of its neighbours
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Applies the given operator to each piece in this target.
     */
    public void applyOp (DropBoard board, DropBoard$1 op)
    {
        for (int yy = 0; yy < _height; yy++) {
            for (int xx = 0; xx < _width; xx++) {
                // Empty slots are skipped, so the op only sees positions that need a piece.
                if (_target[yy][xx] == -1) {
                    continue;
                }

                // The result of the board op is ignored, so every coloured slot is visited.
                board.applyOp(_x + xx, _y - ((_height - yy) - 1), op);
            }
        }
    }

    /**
     * Returns whether every position of this target is filled with a
     * matching piece.
     */
    public boolean isCompleted (DropBoard board)
    {
        // a target is considered filled when every one of its open positions is filled
        // with a piece that is the same color as it
        for (int yy = 0; yy < _height; yy++) {
            for (int xx = 0; xx < _width; xx++) {
                byte tpiece = _target[yy][xx];
                byte piece = (byte)board.getPiece(_x + xx, _y - ((_height - yy) - 1));
                // Empty slots never block completion. This returns true exactly when every
                // coloured slot holds a same-coloured piece.
                if ((tpiece != -1) && !SailPieces.sameColor(piece, tpiece)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the number of unfilled target spots.
     */
    public int getUnfilled (DropBoard board)
    {
        int unfilled = 0;
        for (int yy = 0; yy < _height; yy++) {
            for (int xx = 0; xx < _width; xx++) {
                byte tpiece = _target[yy][xx];
                // Only coloured slots can count as unfilled. A result of 0 means the same as
                // isCompleted.
                if (tpiece != -1) {
                    byte piece = (byte)board.getPiece(_x + xx, _y - ((_height - yy) - 1));
                    if (!SailPieces.sameColor(tpiece, piece)) {
                        unfilled++;
                    }
                }
            }
        }

        return unfilled;
    }

    /**
     * Reads this target and prepares its derived fields.
     */
    public void readObject (ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Only the fields read from the stream arrive here. The transient shape, width and height
        // must be rebuilt before the target is used.
        in.a();

        // calculate our width and height and assign our piece array
        prepare();
    }

    /**
     * Must run after every change to _type. _type must index TARGETS, currently 0 to 35, or this
     * throws.
     */
    protected void prepare ()
    {
        // assign our appropriate piece array
        _target = TARGETS[_type];

        // calculate our width and height
        _width = getTargetWidth(_type);
        // Example: type 0 is 2 wide and 4 tall, and type 15 is 3 by 3.
        _height = getTargetHeight(_type);
    }

    // documentation inherited
    public String toString ()
    {
        StringBuffer buf = new StringBuffer("[");
        buf.append("x=").append(_x).append(", ");
        buf.append("y=").append(_y).append(", ");
        buf.append("type=").append(_type);
        buf.append("]");
        return buf.toString();
    }

    /**
     * Returns the appropriate target width of the target identified by the
     * specified target definition.
     */
    public static int getTargetWidth (byte type)
    {
        // Row 0 is used for the width, so every row of a shape must have the same length.
        return TARGETS[type][0].length;
    }

    /**
     * Returns the appropriate target height of the target identified by
     * the specified target definition.
     */
    public static int getTargetHeight (byte type)
    {
        return TARGETS[type].length;
    }

    // fields transmitted over the wire
    protected byte _x;
    /**
     * Positions are stored as bytes, so board coordinates outside the byte range cannot be
     * represented.
     */
    protected byte _y;
    protected byte _type;

    // autocalculated when our fields are set
    protected transient int _width;
    /**
     * _target refers to the shared static array and is not a copy. Writing to it would change
     * every target of that type.
     */
    protected transient int _height;

    /** Whether this target is currently drop-enabled. */
    protected transient boolean _enabled = true;

    /** A reference to our piece array. */
    protected transient byte[][] _target;

    /**
     * The set of targets.  Each target is defined by a byte array of
     * different shape. Empty spaces within a target are indicated by -1,
     * and filled spaces are indicated by the desired piece color.
     */
    protected static final byte[][][] TARGETS = {
        /* 0  */ { { -1,  0 },
                   {  0, -1 },
                   { -1,  0 },
                   {  0, -1 } },
        /* 1  */ { { -1,  8 },
                   {  8, -1 },
                   { -1,  8 },
                   {  8, -1 } },
        /* 2  */ { { -1, 16 },
                   { 16, -1 },
                   { -1, 16 },
                   { 16, -1 } },

        /* 3  */ { { 16, -1 },
                   { -1, 16 },
                   { 16, -1 } },
        /* 4  */ { {  8, -1 },
                   { -1,  8 },
                   {  8, -1 } },
        /* 5  */ { {  0, -1 },
                   { -1,  0 },
                   {  0, -1 } },

        /* 6  */ { { 16,  0 },
                   {  0, 16 },
                   { 16,  0 } },
        /* 7  */ { {  0,  8 },
                   {  8,  0 },
                   {  0,  8 } },
        /* 8  */ { {  8,  0 },
                   {  0,  8 },
                   {  8,  0 } },
        /* 9  */ { { 16,  8 },
                   {  8, 16 },
                   { 16,  8 } },
        /* 10 */ { {  0, 16 },
                   { 16,  0 },
                   {  0, 16 } },
        /* 11 */ { {  8, 16 },
                   { 16,  8 },
                   {  8, 16 } },

        /* 12 */ { {  0,  0 },
                   {  0,  0 } },
        /* 13 */ { {  8,  8 },
                   {  8,  8 } },
        /* 14 */ { { 16, 16 },
                   { 16, 16 } },

        /* 15 */ { { -1, -1, 16 },
                   { -1, 16, 16 },
                   { 16, 16, 16 } },
        /* 16 */ { { -1, -1,  8 },
                   { -1,  8,  8 },
                   {  8,  8,  8 } },
        /* 17 */ { { -1, -1,  0 },
                   { -1,  0,  0 },
                   {  0,  0,  0 } },

        /* 18 */ { {  8, 16 },
                   { 16,  8 } },
        /* 19 */ { {  0, 16 },
                   { 16,  0 } },
        /* 20 */ { {  8,  0 },
                   {  0,  8 } },
        /* 21 */ { { 16,  8 },
                   {  8, 16 } },
        /* 22 */ { { 16,  0 },
                   {  0, 16 } },
        /* 23 */ { {  0,  8 },
                   {  8,  0 } },

        /* 24 */ { {  0,  0 },
                   {  8,  8 },
                   { 16, 16 } },
        /* 25 */ { {  0,  0 },
                   { 16, 16 },
                   {  8,  8 } },
        /* 26 */ { {  8,  8 },
                   {  0,  0 },
                   { 16, 16 } },
        /* 27 */ { {  8,  8 },
                   { 16, 16 },
                   {  0,  0 } },
        /* 28 */ { { 16, 16 },
                   {  0,  0 },
                   {  8,  8 } },
        /* 29 */ { { 16, 16 },
                   {  8,  8 },
                   {  0,  0 } },

        /* 30 */ { { 16, -1, -1 },
                   {  8, 16, -1 },
                   {  0,  8, 16 } },
        /* 31 */ { { 16, -1, -1 },
                   {  0, 16, -1 },
                   {  8,  0, 16 } },

        /* 32 */ { {  8, -1, -1 },
                   { 16,  8, -1 },
                   {  0, 16,  8 } },
        /* 33 */ { {  8, -1, -1 },
                   {  0,  8, -1 },
                   { 16,  0,  8 } },

        /* 34 */ { {  0, -1, -1 },
                   { 16,  0, -1 },
                   {  8, 16,  0 } },
        /* 35 */ { {  0, -1, -1 },
                   {  8,  0, -1 },
                   { 16,  8,  0 } }
    };
}
