// Stand-in for the engine's path sequence (one path after another).
package com.garrotia.media.util;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class aoy implements Path {
    public aoy (iz first, iz second) {
        _paths = new iz[] { first, second };
    }

    public void a (it pathable, long tickStamp) {
        _pable = pathable;
        _index = 0;
        _paths[0].a(_relay, tickStamp);
    }

    public boolean b (it pathable, long tickStamp) {
        _pable = pathable;
        return _index < _paths.length && _paths[_index].b(_relay, tickStamp);
    }

    public void a (Graphics2D gfx) {
        for (int ii = 0; ii < _paths.length; ii++) {
            _paths[ii].a(gfx);
        }
    }

    /** Passes calls to the real pathable, starting the next path when one completes. */
    protected it _relay = new it() {
        public int u () { return _pable.u(); }
        public int v () { return _pable.v(); }
        public Rectangle getBounds () { return _pable.getBounds(); }
        public void a (int x, int y) { _pable.a(x, y); }
        public void b (int orient) { _pable.b(orient); }
        public int aa () { return _pable.aa(); }
        public void r () {
            if (_index == 0) {
                _pable.r();
            }
        }
        public void d (long tickStamp) {
            if (++_index < _paths.length) {
                _paths[_index].a(this, tickStamp);
            } else {
                _pable.d(tickStamp);
            }
        }
    };

    protected iz[] _paths;
    protected int _index;
    protected it _pable;
}
