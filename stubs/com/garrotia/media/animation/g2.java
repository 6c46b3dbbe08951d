// Stand-in for the engine's animation base class.
package com.garrotia.media.animation;

import java.awt.Rectangle;
import java.util.ArrayList;

import com.garrotia.media.gx;

public abstract class g2 extends gx {
    /** Set when the animation has finished; the manager then removes it. */
    public boolean a;

    public g2 () {
    }

    public g2 (Rectangle bounds) {
        super(bounds);
    }

    /** Adds an observer told when this animation starts and ends. */
    public void a (ys obs) {
        if (!_observers.contains(obs)) {
            _observers.add(obs);
        }
    }

    public void b (ys obs) {
        _observers.remove(obs);
    }

    /** Called by the manager once the animation has finished and was removed. */
    public void c (long tickStamp) {
        Object[] obs = _observers.toArray();
        for (int ii = 0; ii < obs.length; ii++) {
            ((ys)obs[ii]).animationCompleted(this, tickStamp);
        }
    }

    protected ArrayList _observers = new ArrayList();
}
