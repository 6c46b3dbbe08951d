package com.garrotia.yohoho.puzzle.duty.gunnery;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.MouseInputAdapter;

/**
 * Manages mouse interaction with a gunnery board.
 */
public class GunneryMouseHandler extends MouseInputAdapter
    implements GunneryInteractive, GunneryObserver, MouseWheelListener
{
    public GunneryMouseHandler (GunneryView view, GunneryController ctrl)
    {
        _view = view;
        _ctrl = ctrl;

        // listen for mouse input
        _view.addMouseListener(this);
        _view.addMouseMotionListener(this);
        _view.addMouseWheelListener(this);
    }

    @Override // documentation inherited
    public void mouseWheelMoved (MouseWheelEvent e)
    {
        // arrow codes run from 10 to 13; wrap around within them
        int pos = _view.getArrow() + e.getWheelRotation();
        pos -= 10;
        if (pos > 3) {
            pos %= 4;
        } else {
            while (pos < 0) {
                pos += 4;
            }
        }
        _view.setArrow(10 + pos);
    }

    @Override // documentation inherited
    public void mouseMoved (MouseEvent e)
    {
        if (isPlaying()) {
            _view.moveCursorToScreen(e.getX(), e.getY());
        }
    }

    @Override // documentation inherited
    public void mousePressed (MouseEvent e)
    {
        switch (e.getButton()) {
        case MouseEvent.BUTTON1:
            _pressPoint = new Point(e.getX(), e.getY());
            break;
        case MouseEvent.BUTTON3:
            // A right press while the left button is down cancels the pending arrow placement
            // instead of bursting.
            if (_pressPoint != null) {
                _pressPoint = null;
            } else if (isPlaying()) {
                _ctrl.a(_view, "spBurst");
            }
            break;
        }
    }

    @Override // documentation inherited
    public void mouseDragged (MouseEvent e)
    {
        if (isPlaying() && _pressPoint != null) {
            int dir = getArrowDirection(e.getX(), e.getY());
            _view.setArrow(dir);
        }
    }

    @Override // documentation inherited
    public void mouseReleased (MouseEvent e)
    {
        switch (e.getButton()) {
        case MouseEvent.BUTTON1:
            // An arrow is placed only if the press was not cancelled.
            if (_pressPoint != null && isPlaying()) {
                _ctrl.placeArrow();
            }
            _pressPoint = null;
            break;
        case MouseEvent.BUTTON3:
            if (isPlaying()) {
                _ctrl.a(_view, "spNormal");
            }
            break;
        }
    }

    /**
     * Returns the direction represented by the arrow between the current
     * press point and the given point.
     */
    protected int getArrowDirection (int x, int y)
    {
        // The offsets point from the current point back to the press point. A drag of 4 pixels or
        // less keeps the current arrow.
        int dx = _pressPoint.x - x;
        int dy = _pressPoint.y - y;
        double len = Math.sqrt(dx*dx + dy*dy);
        if (len > 4.0) {
            if (dx == 0) {
                return (dy < 0) ? 12 : 10;
            } else {
                // The slope compares |dy| with |dx|. Exactly 45 degrees counts as horizontal. For
                // example, press (0,0) and current (10,2) give dx=-10, dy=-2 and a slope of -0.2,
                // so the arrow is 11.
                float gradient = (float)dy / Math.abs(dx);
                if (gradient > 1) {
                    return 10;
                } else if (gradient > -1) {
                    return (dx < 0) ? 11 : 13;
                } else {
                    return 12;
                }
            }
        } else {
            return _view.getArrow();
        }
    }

    /**
     * Checks whether we are currently playing the game.
     */
    protected boolean isPlaying ()
    {
        return !_ctrl.isGameOver();
    }

    /** The point where the mouse button was pressed. */
    protected Point _pressPoint = null;

    /** The view and controller whose updates we manage. */
    protected GunneryView _view;
    protected GunneryController _ctrl;
}
