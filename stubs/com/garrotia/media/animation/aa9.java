// Stand-in for the engine's animation-completion waiter (runs a hook when an animation ends).
package com.garrotia.media.animation;

public class aa9 implements ys {
    /** Waits for the given animation to complete. */
    public void b (g2 anim) {
        anim.a(this);
    }

    public void animationCompleted (g2 anim, long when) {
        anim.b(this);
        a(anim);
    }

    /** Called when the animation completed. */
    protected void a (g2 anim) {
        a();
    }

    /** Called when the animation completed. */
    protected void a () {
    }
}
