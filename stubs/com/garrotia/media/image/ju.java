// Stand-in for the engine's mirage made from a buffered image.
package com.garrotia.media.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Wraps a buffered image as a mirage, drawn at natural size at x, y.
 */
public class ju implements Mirage {
    public ju (BufferedImage image) {
        _image = image;
    }

    public void a (Graphics2D gfx, int x, int y) {
        gfx.drawImage(_image, x, y, null);
    }

    public void paint (Graphics2D gfx, int x, int y) {
        a(gfx, x, y);
    }

    public int a () {
        return _image.getWidth();
    }

    public int b () {
        return _image.getHeight();
    }

    public BufferedImage c () {
        return _image;
    }

    protected BufferedImage _image;
}
