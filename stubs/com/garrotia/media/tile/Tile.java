// Stand-in for the engine's tile (one image cut from a tile set).
package com.garrotia.media.tile;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import com.garrotia.media.image.Mirage;

public class Tile implements Mirage {
    public Tile (BufferedImage image) {
        _image = image;
    }

    public void paint (Graphics2D gfx, int x, int y) {
        gfx.drawImage(_image, x, y, null);
    }

    public void a (Graphics2D gfx, int x, int y) {
        paint(gfx, x, y);
    }

    public int getWidth () {
        return _image.getWidth();
    }

    public int getHeight () {
        return _image.getHeight();
    }

    public int a () {
        return getWidth();
    }

    public int b () {
        return getHeight();
    }

    public BufferedImage c () {
        return _image;
    }

    protected BufferedImage _image;
}
