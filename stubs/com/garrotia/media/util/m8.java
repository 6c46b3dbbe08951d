// Stand-in for the engine's sprite tracker (a pathable that follows a sprite, for a view to follow).
package com.garrotia.media.util;

import java.awt.Rectangle;

public class m8 implements it {
    public m8 (it target) {
        _target = target;
    }

    public int u () {
        return _target.u();
    }

    public int v () {
        return _target.v();
    }

    public Rectangle getBounds () {
        return _target.getBounds();
    }

    public void a (int x, int y) {
        _target.a(x, y);
    }

    public void b (int orient) {
        _target.b(orient);
    }

    public int aa () {
        return _target.aa();
    }

    public void r () {
    }

    public void d (long tickStamp) {
    }

    protected it _target;
}
