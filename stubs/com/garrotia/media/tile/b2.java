// Stand-in for the engine's icon that shows a tile.
package com.garrotia.media.tile;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class b2 implements Icon {
    public b2 (Tile tile) {
        _tile = tile;
    }

    public void paintIcon (Component c, Graphics g, int x, int y) {
        _tile.paint((Graphics2D)g, x, y);
    }

    public int getIconWidth () {
        return _tile.getWidth();
    }

    public int getIconHeight () {
        return _tile.getHeight();
    }

    protected Tile _tile;
}
