// Stand-in for the engine's sprite path observer.
package com.garrotia.media.sprite;

import com.garrotia.media.util.iz;

public interface ht {
    /** The sprite completed the path. */
    void a (is sprite, iz path, long when);

    /** The sprite's path was cancelled. */
    void a (is sprite, iz path);
}
