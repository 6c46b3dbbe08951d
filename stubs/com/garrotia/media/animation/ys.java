// Stand-in for the engine's animation observer.
package com.garrotia.media.animation;

public interface ys {
    void animationCompleted (g2 anim, long when);
}
