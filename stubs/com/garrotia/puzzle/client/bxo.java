// Stand-in for the engine's waiter that runs a callback once a group of puzzle animations ends.
package com.garrotia.puzzle.client;

import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.ys;
import com.garrotia.puzzle.data.PuzzleObject;

public abstract class bxo
    implements ys
{
    public bxo (PuzzleObject puzobj) {
        _puzobj = puzobj;
    }

    /** Waits for the animation to end too. */
    public void b (g2 anim) {
        _count++;
        anim.a(this);
    }

    public void animationCompleted (g2 anim, long when) {
        anim.b(this);
        if (--_count == 0) {
            a(_puzobj.isInPlay());
        }
    }

    /** Called when all the animations have ended; valid if the puzzle is still in play. */
    public abstract void a (boolean valid);

    protected PuzzleObject _puzobj;
    protected int _count;
}
