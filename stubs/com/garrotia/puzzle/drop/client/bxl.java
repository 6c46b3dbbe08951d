// Stand-in for the engine's sprite of drop pieces falling (or sliding) on a drop board view.
package com.garrotia.puzzle.drop.client;

import com.garrotia.media.gx;
import com.garrotia.media.image.b1;
import com.garrotia.media.sprite.is;
import com.garrotia.media.sprite.jl;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class bxl extends is
{
    /**
     * Makes a sprite of the pieces (the first is the lead piece, the others follow it up the
     * board) at the given cell, that will travel the given number of cells once moving.
     */
    public bxl (bnh view, int col, int row, int[] pieces, int dist) {
        this(view, col, row, pieces, dist, 0);
    }

    public bxl (bnh view, int col, int row, int[] pieces, int dist, int orient) {
        d = view;
        n = col;
        m = row;
        o = pieces;
        _left = dist;
        e = view.e;
        ((is)this).e = orient;
    }

    /** Returns the pieces. */
    public int[] n () {
        return o;
    }

    /** Sets the pieces. */
    public void a (int[] pieces) {
        o = pieces;
        ah();
    }

    /** Returns the column of the lead piece. */
    public int l () {
        return n;
    }

    /** Sets the speed of travel (pixels a millisecond) and starts the sprite moving. */
    public void a (float velocity) {
        _vel = velocity;
        o();
    }

    /** Starts (or resumes) moving. */
    public void o () {
        _moving = true;
        _last = 0L;
    }

    /** Stops moving, on the current cell. */
    public void t () {
        _moving = false;
        _pct = 0f;
        ae();
    }

    /** Returns whether the sprite is moving. */
    public boolean s () {
        return _moving;
    }

    /** Moves the lead piece to the given cell. */
    public void d (int row, int col) {
        m = row;
        n = col;
        _pct = 0f;
        ag();
    }

    /** Sets the column of the lead piece. */
    public void c (int col) {
        n = col;
    }

    /** Sets the direction in which the pieces follow the lead: 0 east, 1 up (the default). */
    public void f (int dir) {
        _dir = dir;
        ah();
    }

    /** Sets how many cells from the lead the first piece is (along the pieces' direction). */
    public void e (int offset) {
        _offset = offset;
        ah();
    }

    /** Lays the sprite out once it is added to the view. */
    protected void c () {
        ag();
    }

    /** Computes the positions of the current and the next cell, and moves to the current one. */
    protected void ag () {
        d.a(n, m, f);
        d.a(n, g(), g);
        a(f.x, f.y);
    }

    /** Returns the row (or column, for sliding sprites) of the next cell the lead moves to. */
    protected int g () {
        return m + 1;
    }

    /** Moves the lead to the next cell. */
    protected void af () {
        m = g();
    }

    /** Puts the sprite on the current cell's row. */
    protected void ae () {
        a(((is)this).a, f.y);
    }

    /** Returns whether the lead can move on into the next cell; false makes it land. */
    protected boolean canMove () {
        return _left > 0;
    }

    public void a (int x, int y) {
        super.a(x, y);
        ah();
    }

    /** Fits our bounds around all our pieces. */
    protected void ah () {
        Rectangle bounds = null;
        for (int ii = 0; o != null && ii < o.length; ii++) {
            Rectangle r = new Rectangle(piecePos(ii), new java.awt.Dimension(d.d, d.e));
            bounds = (bounds == null) ? r : bounds.union(r);
        }
        if (bounds != null) {
            a();
            ((gx)this).b.setBounds(bounds);
            a();
        }
    }

    public void a (jl mgr) {
        super.a(mgr);
        if (mgr != null && !_laidOut) {
            _laidOut = true;
            c();
        }
    }

    public void a (long tickStamp) {
        if (!_moving) {
            return;
        }
        if (_last == 0L) {
            _last = tickStamp;
            if (!canMove()) {
                land(tickStamp);
            }
            return;
        }
        _pct += (e <= 0) ? 1f : _vel * (tickStamp - _last) / e;
        _last = tickStamp;
        while (_pct >= 1f) {
            _pct -= 1f;
            af();
            _left--;
            ag();
            if (!canMove()) {
                land(tickStamp);
                return;
            }
        }
        a(f.x + Math.round(_pct * (g.x - f.x)), f.y + Math.round(_pct * (g.y - f.y)));
    }

    /** Stops on the current cell and tells our landing listeners. */
    protected void land (long tickStamp) {
        t();
        Object[] obs = _observers.toArray();
        for (int ii = 0; ii < obs.length; ii++) {
            if (obs[ii] instanceof blg) {
                ((blg)obs[ii]).a(this, tickStamp, n, m);
            }
        }
    }

    public void a (Graphics2D gfx) {
        for (int ii = 0; o != null && ii < o.length; ii++) {
            Point cell = pieceCell(ii), pos = piecePos(ii);
            a(gfx, ii, cell.x, cell.y, aa(), pos.x, pos.y);
        }
    }

    /** Paints one of our pieces, which lies on the given cell, at the given position. */
    protected void a (Graphics2D gfx, int pidx, int col, int row, int orient, int x, int y) {
        b1 image = d.b(o[pidx], col, row, orient);
        if (image != null) {
            image.a(gfx, x, y);
        }
    }

    /** Returns the cell of the piece. */
    protected Point pieceCell (int pidx) {
        int step = _offset + pidx;
        return (_dir == 0) ? new Point(n + step, m) : new Point(n, m - step);
    }

    /** Returns where the piece is painted: offset from our location as its cell from ours. */
    protected Point piecePos (int pidx) {
        Point cell = pieceCell(pidx), at = new Point(), lead = new Point();
        d.a(cell.x, cell.y, at);
        d.a(n, m, lead);
        return new Point(((is)this).a + at.x - lead.x, ((is)this).b + at.y - lead.y);
    }

    /** The board view. */
    protected bnh d;

    /** The pieces; the column and row of the lead piece; the length of a step in pixels. */
    protected int[] o;
    protected int n, m, e;

    /** The positions of the current and the next cell of the lead piece. */
    protected Point f = new Point(), g = new Point();

    /** The cells left to travel, the direction and offset of the pieces from the lead. */
    protected int _left, _dir = 1, _offset;
    protected float _vel, _pct;
    protected long _last;
    protected boolean _moving, _laidOut;
}
