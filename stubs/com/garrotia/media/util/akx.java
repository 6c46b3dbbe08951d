// Stand-in for the engine's single-frame image (a mirage as a multi-frame image).
package com.garrotia.media.util;

import java.awt.Graphics2D;

import com.garrotia.media.image.b1;

public class akx implements ji {
    public akx (b1 image) {
        _image = image;
    }

    public int a () {
        return 1;
    }

    public int a (int index) {
        return _image.a();
    }

    public int b (int index) {
        return _image.b();
    }

    public void a (Graphics2D gfx, int index, int x, int y) {
        _image.a(gfx, x, y);
    }

    protected b1 _image;
}
