// Stand-in for the engine's animation observer adapter.
package com.garrotia.media.animation;

public class yr implements ys {
    public void animationCompleted (g2 anim, long when) {
    }
}
