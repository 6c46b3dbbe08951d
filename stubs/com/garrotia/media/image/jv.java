// Stand-in for the engine's icon that shows a mirage.
package com.garrotia.media.image;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Icon sized by a mirage and painted by it, casting to Graphics2D.
 */
public class jv implements Icon {
    public jv (b1 mirage) {
        _mirage = mirage;
    }

    public void paintIcon (Component c, Graphics g, int x, int y) {
        _mirage.a((Graphics2D)g, x, y);
    }

    public int getIconWidth () {
        return _mirage.a();
    }

    public int getIconHeight () {
        return _mirage.b();
    }

    protected b1 _mirage;
}
