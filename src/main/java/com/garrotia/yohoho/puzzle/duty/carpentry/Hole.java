package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.samskivert.util.Tuple;
import com.garrotia.io.Streamable;
import com.garrotia.yohoho.puzzle.duty.DutyLog;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * A grid of wood squares where true in _empty marks an uncovered square; _origEmpty is the hole
 * with no pieces, and _empty is always rebuilt from it by replaying _tools. Transient fields are
 * not streamed, so a streamed copy carries only size, remaining squares, dimensions, pieces used
 * and _empty.
 */
public class Hole
    implements Streamable, Cloneable
{
    public static final int MIN_SIZE = 4;

    public static final int START_SIZE = 6;

    public static final int MAX_SIZE = 14;

    /**
     * Returns our hole id.
     */
    public int getHoleId ()
    {
        return _holeId;
    }

    /**
     * Gets the width of this hole in squares.
     */
    public int getWidth ()
    {
        return _width;
    }

    /**
     * Gets the height of this hole in squares.
     */
    public int getHeight ()
    {
        return _height;
    }

    /**
     * Returns the size of this hole.
     */
    public int getSize ()
    {
        return _size;
    }

    /**
     * Returns whether this hole is filled.
     */
    public boolean isFilled ()
    {
        return (0 == _holeSquares);
    }

    /**
     * True when exactly _size pieces have been placed; a fresh hole has _size * 5 empty squares
     * and each shape has five.
     */
    public boolean isPerfect ()
    {
        return (_piecesUsed == _size);
    }

    public boolean isGrainPreserved ()
    {
        return (_badGrains == 0);
    }

    /**
     * Example: a size 6 hole that is perfect and grain preserved scores (2 * 6 - 4) + 6 / 2 = 8 +
     * 3 = 11.
     */
    public int computeBonus ()
    {
        int bonus = 0;
        if (isPerfect()) {
            bonus += 2 * _size - MIN_SIZE;
        }

        if (isGrainPreserved()) {
            bonus += (_size / 2);
        }

        return bonus;
    }

    /**
     * Returns how many pieces were used to complete this hole.
     */
    public int getPiecesUsed ()
    {
        return _piecesUsed;
    }

    /**
     * Checks if a piece would cover any new squares if placed at the
     * specified location.
     *
     * @return the number of new squares that the piece would cover,
     * or 0 if the placement is not legal.
     */
    public int checkPiece (ToolShape shape, int xx, int yy)
    {
        // Putty takes the whole connected empty region at xx,yy; a start square that is not empty
        // gives 0, and a region over MAX_PUTTY_FILL is refused.
        if (shape.isPutty()) {
            int wouldCover = getPuttyNum(xx, yy);
            return (wouldCover > MAX_PUTTY_FILL) ? 0 : wouldCover;
        }

        // _point is scratch space reused by every call; getSquare overwrites it before each use.
        Point p = _point;
        int wouldCover = 0;
        boolean adjacent = false;

        // Every non-putty shape has five squares.
        for (int ii = 0; ii < 5; ii++) {
            shape.getSquare(ii, p);
            p.translate(xx, yy);
            // Covered or off-grid squares are passed over rather than making the placement
            // illegal.
            if (!isEmpty(p.x, p.y)) {
                // we're just looking for new squares
                continue;
            }
            wouldCover++;

            if (adjacent == false) {
                // only check for adjacency if it's currently false
                if (!isEmpty(p.x-1, p.y) || !isEmpty(p.x+1, p.y) ||
                    !isEmpty(p.x, p.y-1) || !isEmpty(p.x, p.y+1)) {
                    adjacent = true;
                }
            }
        }

        // A placement needs at least one new square beside wood or the grid edge (isEmpty treats
        // off-grid as wood); a piece floating in the middle scores 0.
        return (adjacent) ? wouldCover : 0;
    }

    /**
     * Return the number of connected empty squares reachable from x,y,
     * including x,y.
     */
    protected int getPuttyNum (int x, int y)
    {
        return getPuttyList(x, y).size();
    }

    /**
     * Returns the putty squares connected to the specified empty square
     * or a list of size zero if that square is not empty.
     */
    protected ArrayList getPuttyList (int x, int y)
    {
        ArrayList list = new ArrayList();
        findPuttySquares(new Point(x, y), list);
        return list;
    }

    /**
     * Recursively builds a list of putty squares.
     */
    protected void findPuttySquares (Point p, ArrayList points)
    {
        // base case
        if (points.contains(p) || !isEmpty(p.x, p.y)) {
            return;
        }

        points.add(p);

        // no reason to keep flitting about if we're over the limit...
        if (points.size() <= MAX_PUTTY_FILL) {
            findPuttySquares(new Point(p.x - 1, p.y), points);
            findPuttySquares(new Point(p.x + 1, p.y), points);
            findPuttySquares(new Point(p.x, p.y - 1), points);
            findPuttySquares(new Point(p.x, p.y + 1), points);
        }
    }

    /**
     * Check whether the specified shape placed at xx, yy would finish
     * the hole.
     */
    public boolean wouldFinish (ToolShape shape, int xx, int yy)
    {
        int holes;
        if (shape.isPutty()) {
            holes = getPuttyNum(xx, yy);

        } else {
            holes = 0;
            Point p = _point;
            for (int ii = 0; ii < 5; ii++) {
                shape.getSquare(ii, p);
                p.translate(xx, yy);
                if (isEmpty(p.x, p.y)) {
                    holes++;
                }
            }
        }

        // Finishes only when the placement covers every empty square left.
        return (_holeSquares == holes);
    }

    public void pieceWillApply ()
    {
        _countdown = MAX_HOLE_NEGLECT;
    }

    /**
     * Called when a piece that was eligible to be placed in the hole
     * was not.
     *
     * @return the number of squares uncovered as a result, or 2 if the
     * hole was knocked out further.
     */
    public int pieceNotApplied (Random r)
    {
        // HoleSprite.tickAndDropPiece runs the same countdown for the display, with the same
        // thresholds and resets; keep the two matched. From MAX_HOLE_NEGLECT of 8, the knock
        // square is picked after 5 calls and opened 3 calls later.
        if (isFilled()) {
            return 0;
        }

        if (_tools.isEmpty()) {
            // if there's no pieces left to blow off, just knock out
            // holes in the sides
            if (_knockouts < MAX_KNOCKOUTS) {

                // pick the square to knock out ahead of time
                if (--_countdown == 3) {
                    knockOut(1, r, true);

                } else if (_countdown == 0) {
                    // The knocked square becomes part of the base hole, so it stays open after
                    // rebuilding.
                    _origHoleSquares++;
                    _origEmpty[_knock.x][_knock.y] = true;
                    recreateEmpty();
                    _knockouts++;
                    _countdown = MAX_HOLE_NEGLECT;
                    return 2;
                }

            } else {
                // A null pick tells HoleSprite there is nothing left to knock out.
                _knock = null;
            }

            return 0;
        }

        // once the countdown expires, the last placed piece falls out
        if (--_countdown == 0) {
            _countdown = MAX_HOLE_NEGLECT;
            // Drops the most recently placed piece; _piecesUsed is not lowered, so the dropped
            // piece still counts against isPerfect.
            Tuple t = (Tuple) _tools.removeLast();
            if (!((ToolShape) t.left).isGrainAligned()) {
                _badGrains--;
            }
            int sq = _holeSquares;
            recreateEmpty();
            // Positive count of squares the dropped piece had covered.
            return _holeSquares - sq;
        }

        return 0;
    }

    /**
     * Get the location that should be opened if pieceNotApplied()
     * returned 2.
     */
    public Point getKnockPick ()
    {
        return _knock;
    }

    /**
     * Returns how many wood squares that the new piece covers.
     */
    public int placePiece (ToolShape shape, Point loc)
    {
        if (shape.isPutty()) {
            ArrayList list = getPuttyList(loc.x, loc.y);
            int size = list.size();
            // Zero means loc was not empty.
            if (size == 0 || size > MAX_PUTTY_FILL) {
                return 0;
            }
            // The putty shape's squares become the actual region, stored relative to loc, so
            // cover() and later replays use them.
            Point[] points = (Point[]) list.toArray(new Point[size]);
            // translate relative to loc
            for (int ii = 0; ii < size; ii++) {
                points[ii].translate(-loc.x, -loc.y);
            }
            shape.setSquares(points);

        } else if (0 == checkPiece(shape, loc.x, loc.y)) {
            return 0;
        }

        _piecesUsed++;
        if (!shape.isGrainAligned()) {
            _badGrains++;
        }

        // Kept in order so recreateEmpty can replay pieces and pieceNotApplied can remove the last
        // one.
        _tools.addLast(new Tuple(shape, loc));
        return cover(shape, loc);
    }

    /**
     * Covers the specified squares assuming checkPiece has
     * already passed.
     */
    protected int cover (ToolShape shape, Point loc)
    {
        Point p = _point;
        int covered = 0;

        for (int ii = 0; ii < 5; ii++) {
            shape.getSquare(ii, p);
            p.translate(loc.x, loc.y);
            if (isEmpty(p.x, p.y)) {
                _empty[p.x][p.y] = false;
                _holeSquares--;
                covered++;
            }
        }

        return covered;
    }

    /**
     * Is the specified square empty? This does not take into account the
     * type of shape being added; checkPiece() must be called for that.
     */
    protected boolean isEmpty (int x, int y)
    {
        // Squares outside the grid count as solid wood.
        return ((x >= 0) && (x < _width) && (y >= 0) && (y < _height)) &&
            _empty[x][y];
    }

    /**
     * Check if two holes represent the same state. The size of the
     * holes is not compared.
     */
    public boolean equals (Object other)
    {
        if (other instanceof Hole) {
            Hole that = (Hole) other;
            if ((_width == that._width) && (_height == that._height)) {
                for (int ii = 0; ii < _width; ii++) {
                    for (int jj = 0; jj < _height; jj++) {
                        if (_empty[ii][jj] != that._empty[ii][jj]) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    public Object clone ()
        throws CloneNotSupportedException
    {
        // _empty, _origEmpty, _tools and _point are copied so the clone does not share state.
        Hole other = (Hole) super.clone();
        other._empty = new boolean[_width][_height];
        for (int ii = 0; ii < _width; ii++) {
            System.arraycopy(_empty[ii], 0, other._empty[ii], 0, _height);
        }
        if (_origEmpty != null) {
            other._origEmpty = new boolean[_width][_height];
            for (int ii = 0; ii < _width; ii++) {
                System.arraycopy(_origEmpty[ii], 0, other._origEmpty[ii], 0, _height);
            }
        }
        if (_tools != null) {
            other._tools = new LinkedList(_tools);
        }
        other._point = new Point();
        return other;
    }

    /**
     * Logs fields side by side, with differing values shown as "this|other".
     */
    public void dumpAndCompare (Hole other)
    {
        DutyLog.warning("comparing two holes [size=" +
             cmp(_size, other._size) +
             ", holeSquares=" + cmp(_holeSquares, other._holeSquares) +
             ", width=" + cmp(_width, other._width) +
             ", height=" + cmp(_height, other._height) +
             ", piecesUsed=" + cmp(_piecesUsed, other._piecesUsed));

        if ((_width == other._width) && (_height == other._height)) {
            for (int jj = 0; jj < _height; jj++) {
                String holedata = "holedata= {";
                for (int ii = 0; ii < _width; ii++) {
                    holedata += cmp(_empty[ii][jj] ? 1 : 0,
                                    other._empty[ii][jj] ? 1 : 0);
                }
                DutyLog.warning(holedata + "}");
            }
        }
    }

    protected String cmp (int one, int two)
    {
        if (one == two) {
            return String.valueOf(one);
        }
        return (String.valueOf(one) + "|" + String.valueOf(two));
    }

    /**
     * Opens squares in the solid side columns: first the inner one (1 or _width - 2), then the
     * outer one behind it. pickOnly records the choice in _knock without changing the grid.
     */
    protected void knockOut (int number, Random r, boolean pickOnly)
    {
        while (number > 0) {
            int yy = r.nextInt(_height);
            int xx = (r.nextInt(2) == 0) ? 1 : _width - 2;

            if (_origEmpty[xx][yy]) { // if this side is already gone
                if (xx == 1) {
                    xx--;
                } else {
                    xx++;
                }
                if (_origEmpty[xx][yy]) {
                    continue; // skip it
                }
            }
            if (pickOnly) {
                _knock = new Point(xx, yy);
            } else {
                _origEmpty[xx][yy] = true;
            }
            number--;
        }
    }

    protected void recreateEmpty ()
    {
        // _holeSquares is reset to the base count and then lowered by cover() for each replayed
        // piece.
        _holeSquares = _origHoleSquares;
        for (int ii = 0; ii < _width; ii++) {
            System.arraycopy(_origEmpty[ii], 0, _empty[ii], 0, _height);
        }

        Iterator iter = _tools.listIterator(0);
        while (iter.hasNext()) {
            Tuple t = (Tuple) iter.next();
            cover((ToolShape) t.left, (Point) t.right);
        }
    }

    protected int _size;

    protected transient int _origHoleSquares;

    protected int _holeSquares;

    protected transient int _holeId;

    protected int _width;

    protected int _height;

    protected int _piecesUsed = 0;

    // the placed shapes, each paired with its location, in order
    protected transient LinkedList _tools = new LinkedList();

    protected transient boolean[][] _origEmpty;

    protected boolean[][] _empty;

    protected transient int _badGrains = 0;

    protected transient Point _point = new Point();

    protected transient int _countdown = MAX_HOLE_NEGLECT;

    protected transient int _knockouts;

    protected transient Point _knock;

    /**
     * Indexed by hole size; the -1 entries mark sizes below 3, which are not built.
     */
    protected static final int[] MIN_ROWS =
        { -1, -1, -1, 3, 3, 3, 4, 4, 4, 5, 5, 6, 6, 6, 7 };

    protected static final int[] MAX_ROWS =
        { -1, -1, -1, 3, 4, 4, 5, 6, 6, 7, 8, 9, 10, 10, 10 };

    protected static final int MAX_WIDTH = 10;

    protected static final int MAX_HEIGHT = 10;

    protected static final int MAX_HOLE_NEGLECT = 8;

    protected static final int MAX_PUTTY_FILL = 5;

    protected static final int MAX_KNOCKOUTS = 3;

    protected static final int KNOCKOUT_PENALTY = 2;

    public Hole ()
    {
    }

    public Hole (int size, Random r, int holeId)
    {
        _size = size;

        // Example, size 6: 30 squares, height 4 or 5. Height 4 gives width 11 or 10; 11 is too
        // wide, so height becomes 5 and width 10 or 9.
        _origHoleSquares = _size * 5;

        _holeId = holeId;

        _height = MIN_ROWS[_size];
        int rowdiff = MAX_ROWS[_size] - _height;
        if (rowdiff != 0) {
            _height += r.nextInt(rowdiff + 1);
        }

        do {
            _width = 4 + (_origHoleSquares / _height) - r.nextInt(2);
            if (_width > MAX_WIDTH) {
                _height += 1;
            }

        } while (_width > MAX_WIDTH);

        // Clamps to a 10 by 10 grid when the loop has pushed the height past MAX_HEIGHT.
        if (_height > MAX_HEIGHT) {
            _width = MAX_WIDTH;
            _height = MAX_HEIGHT;
        }

        // the middle columns start out empty, leaving two solid
        // columns on each side
        _origEmpty = new boolean[_width][_height];
        _empty = new boolean[_width][_height];
        for (int yy = 0; yy < _height; yy++) {
            for (int xx = 2; xx < _width - 2; xx++) {
                _origEmpty[xx][yy] = true;
            }
        }

        // knock out the extra holes
        knockOut(_origHoleSquares - (_height * (_width - 4)), r, false);
        recreateEmpty();
    }
}
