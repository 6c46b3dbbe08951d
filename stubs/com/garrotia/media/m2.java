// Stand-in for the engine's scroll pane for media panels.
package com.garrotia.media;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

public class m2 extends JScrollPane {
    public m2 () {
    }

    public m2 (Component view) {
        super(view);
    }

    /** A scroll pane of the given preferred width and height (0 keeps the natural size). */
    public m2 (Component view, int width, int height) {
        super(view);
        _width = width;
        _height = height;
    }

    public Dimension getPreferredSize () {
        Dimension d = super.getPreferredSize();
        d.width = (_width > 0) ? _width : d.width;
        d.height = (_height > 0) ? _height : d.height;
        return d;
    }

    protected int _width, _height;
}
