package com.garrotia.yohoho.puzzle.duty.carpentry;

import com.garrotia.media.gx;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.aba;
import com.garrotia.util.ct;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.LinkedList;

/**
 * Draws a Hole's empty squares as a black area with rough side edges, and runs the display half of
 * the hole's neglect countdown.
 */
public class HoleSprite extends is
{
    public HoleSprite (Hole hole, CarpentryController ctrl)
    {
        _hole = hole;
        _controller = ctrl;

        // add the initial hole
        int wid = _hole.getWidth();
        int hei = _hole.getHeight();
        Rectangle r = new Rectangle(18, 18);
        // Each row roughens the left edge of its first empty square and the right edge of its
        // last.
        for (int yy = 0; yy < hei; yy++) {
            boolean first = true;
            int last = 0;
            for (int xx = 0; xx < wid; xx++) {
                if (_hole._empty[xx][yy]) {
                    r.setLocation(xx * 18, yy * 18);
                    area.add(new Area(r));
                    if (first) {
                        first = false;
                        roughenEdge(true, xx, yy);
                    }
                    last = xx;
                }
            }
            roughenEdge(false, last, yy);
        }

        ((gx) this).b.setSize(wid * 18 + 1, hei * 18 + 1);
    }

    /**
     * area is in screen coordinates, so it is moved to local coordinates to add the square, then
     * moved back.
     */
    protected void patchHole (Point p)
    {
        area.transform(AffineTransform.getTranslateInstance(
            -((gx) this).b.x, -((gx) this).b.y));

        // Two squares wide so the new square joins the column beside it toward the middle.
        Rectangle r = new Rectangle(18 * 2, 18);
        boolean left = (p.x < _hole.getWidth() / 2);
        int x = (left) ? p.x : p.x - 1;
        r.setLocation(x * 18, p.y * 18);
        area.add(new Area(r));

        roughenEdge(left, p.x, p.y);

        area.transform(AffineTransform.getTranslateInstance(
            ((gx) this).b.x, ((gx) this).b.y));
        a();
    }

    public int getHoleId ()
    {
        return _hole.getHoleId();
    }

    /**
     * Roughen the edge of the block hole by nibbling at the specified edge
     * with a random pattern.
     */
    protected void roughenEdge (boolean left, int x, int y)
    {
        // maybe we'll just leave the edge be?
        if (0 == ct.a(3)) {
            return;
        }

        x = x * 18;
        y *= 18;
        // Nibbles run down the square one pixel row at a time; width stays between 0 and 6 pixels.
        Rectangle r = new Rectangle(ct.a(4), 1);

        for (int ii = 0; ii < 18; ii++) {
            // vary the nibble width randomly from row to row
            if (0 == ct.a(5)) {
                r.width = ct.a(4);
            } else {
                r.width = Math.max(0, Math.min(6, r.width + ct.a(3) - 1));
            }
            r.setLocation(left ? x : (x + 18 - r.width), y + ii);
            area.subtract(new Area(r));
        }
    }

    /**
     * Moves the sprite, carrying the hole's outline with it.
     */
    public void a (int x, int y)
    {
        int oldx = ((gx) this).b.x;
        int oldy = ((gx) this).b.y;
        super.a(x, y);
        area.transform(AffineTransform.getTranslateInstance(
            ((gx) this).b.x - oldx, ((gx) this).b.y - oldy));
    }

    @Override // documentation inherited
    public void a (long tickStamp)
    {
        super.a(tickStamp);
        if (_blinking) {
            if (_blinkStart == 0L) {
                _blinkStart = tickStamp;
                _blinkOn = true;
                a();
            }
            if (tickStamp - _blinkStart > _blinkInterval) {
                _blinkOn = !_blinkOn;
                a();
                _blinkStart = tickStamp;
            }
        }
    }

    public void a (Graphics2D gfx)
    {
        gfx.setColor(Color.black);
        gfx.fill(area);
        if (_blinkOn) {
            gfx.setColor(Color.red);
            gfx.draw(area);
        }
    }

    /**
     * Add a piece to the hole, stopping any rattling or blinking and
     * restarting the countdown.
     */
    public void addPiece (PieceSprite piece)
    {
        _pieces.add(piece);

        // stop rattling if we were
        if (_rattler != null) {
            _rattler.a();
            _rattler = null;
        }

        stopBlinking();
        _countdown = Hole.MAX_HOLE_NEGLECT;
    }

    /**
     * Stop blinking the red outline.
     */
    protected void stopBlinking ()
    {
        if (_blinking) {
            _blinkStart = 0L;
            _blinkOn = false;
            _blinking = false;
            a(); // repaint w/o the red line
        }
    }

    /**
     * Advances the neglect countdown. Returns the piece sprite that should
     * be dropped from the hole when the countdown expires, or null.
     */
    public PieceSprite tickAndDropPiece ()
    {
        // Hole.pieceNotApplied must run first on each tick: the knock square it picks at countdown
        // 3 is read here at the same count, and _pieces has to stay in step with the hole's tool
        // list.
        if (_hole.isFilled()) {
            return null;
        }

        if (_pieces.isEmpty()) {
            // if there's no pieces left to blow off, just knock out
            // holes in the sides
            if (--_countdown == 3) {

                if (null != _hole.getKnockPick()) {
                    _controller.playSound("hole_blinky_warning_slow");
                    _blinking = true;
                    _blinkInterval = 500L;
                } else {
                    // nothing left to knock out, so stop counting down
                    _countdown = Integer.MAX_VALUE;
                }

            } else if (_countdown == 2) {
                _controller.playSound("hole_blinky_warning_medium");
                _blinkInterval = 250L;

            } else if (_countdown == 1) {
                _controller.playSound("hole_blinky_warning_fast");
                _blinkInterval = 125L;

            } else if (_countdown == 0) {
                _controller.playSound("hole_grows");
                stopBlinking();

                Point knockout = _hole.getKnockPick();
                if (knockout != null) {
                    patchHole(knockout);
                }
                _countdown = Hole.MAX_HOLE_NEGLECT;
            }

            return null;
        }

        // once the countdown expires, the last placed piece flies off
        if (--_countdown == 0) {
            _controller.playSound("piece_fly_off");
            // _rattler was made at countdown 2; every reset goes to MAX_HOLE_NEGLECT, so 2 is
            // always reached before 1 and 0.
            _rattler.a();
            _rattler = null;
            _countdown = Hole.MAX_HOLE_NEGLECT;
            // The last sprite, matching the tool Hole drops from its list.
            return (PieceSprite) _pieces.removeLast();
        }

        if (_countdown == 1) {
            _controller.playSound("piece_rattle_warning_fast");
            _rattler.a(2, 2);
            _rattler.a(1L);

        } else if (_countdown == 2) {
            _controller.playSound("piece_rattle_warning_slow");
            _rattler = new aba(1, 1, -1L, 100L);
            ((PieceSprite) _pieces.getLast()).a(_rattler);
        }

        return null;
    }

    protected Area area = new Area();

    // the piece sprites placed in this hole, in order
    protected LinkedList _pieces = new LinkedList();

    // rattling effect for the most recently placed piece
    protected aba _rattler;

    protected Hole _hole;

    protected CarpentryController _controller;

    protected int _countdown = Hole.MAX_HOLE_NEGLECT;

    protected boolean _blinking;

    protected boolean _blinkOn;

    protected long _blinkInterval;

    protected long _blinkStart;
}
