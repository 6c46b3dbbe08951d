// Stand-in for the engine's animation sequencer (starts animations and actions in turn).
package com.garrotia.media.animation;

import java.awt.Graphics2D;
import java.util.ArrayList;

public class zn extends g2 {
    /**
     * Queues an animation (or null) and an action (or null) to start delay ms after the previous
     * step started, or, with a delay of -1, once the previous step's animation has finished.
     */
    public void a (g2 anim, long delay, Runnable action) {
        _steps.add(new Object[] { anim, new Long(delay), action });
    }

    /** Returns true while steps remain to be started or running. */
    public boolean h () {
        return !_steps.isEmpty() || _running > 0;
    }

    /** Called when a step's animation starts: the subclass adds it to a view. */
    protected void a (g2 anim, long tickStamp) {
    }

    public void a (long tickStamp) {
        while (!_steps.isEmpty()) {
            Object[] step = (Object[])_steps.get(0);
            long delay = ((Long)step[1]).longValue();
            boolean ready = (delay < 0) ? (_last == null || _last.a) :
                (tickStamp - _lastStart >= delay);
            if (!ready) {
                break;
            }
            _steps.remove(0);
            _lastStart = tickStamp;
            final g2 anim = (g2)step[0];
            if (anim != null) {
                _running++;
                anim.a(new ys() {
                    public void animationCompleted (g2 done, long when) {
                        _running--;
                        done.b(this);
                    }
                });
                a(anim, tickStamp);
            }
            _last = anim;
            if (step[2] != null) {
                ((Runnable)step[2]).run();
            }
        }
        a = _steps.isEmpty() && _running == 0;
    }

    public void a (Graphics2D gfx) {
    }

    protected ArrayList _steps = new ArrayList();
    protected g2 _last;
    protected long _lastStart;
    protected int _running;
}
