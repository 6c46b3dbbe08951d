/*
 * Sequencer subclass built by createAnimationSequencer; its a override passes each animation it
 * receives to the board view's addAnimation.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.zn;

class DrinkController$4
        extends zn
{
    private final DrinkController controller;

    DrinkController$4 (DrinkController controller)
    {
        this.controller = controller;
    }

    protected void a (g2 animation, long tickStamp)
    {
        controller._dview.addAnimation(animation);
    }
}
