// Stand-in for the engine's view of the pieces of the next falling block.
package com.garrotia.puzzle.drop.client;

import com.garrotia.media.image.b1;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class bz3 extends JComponent
{
    /**
     * Makes a view of pieces of the given size, drawn in a row (orient 0) or a column with the
     * first piece at the bottom (orient 1), with the board view's piece images.
     */
    public bz3 (bnh view, int pwid, int phei, int orient) {
        _view = view;
        _pwid = pwid;
        _phei = phei;
        _orient = orient;
    }

    /** Shows the pieces. */
    public void a (int[] pieces) {
        _pieces = pieces;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize () {
        int count = (_pieces == null) ? 2 : _pieces.length;
        return (_orient == 0) ? new Dimension(count * _pwid, _phei) :
            new Dimension(_pwid, count * _phei);
    }

    protected void paintComponent (Graphics g) {
        for (int ii = 0; _pieces != null && ii < _pieces.length; ii++) {
            b1 image = _view.b(_pieces[ii], -1, -1, -1);
            if (image != null) {
                int x = (_orient == 0) ? ii * _pwid : 0;
                int y = (_orient == 0) ? 0 : (_pieces.length - 1 - ii) * _phei;
                image.a((Graphics2D)g, x, y);
            }
        }
    }

    protected bnh _view;
    protected int _pwid, _phei, _orient;
    protected int[] _pieces;
}
