// Stand-in for the engine's sprite path observer (long names).
package com.garrotia.media.sprite;

import com.garrotia.media.util.Path;

public interface PathObserver {
    void pathCompleted (Sprite sprite, Path path, long when);

    void pathCancelled (Sprite sprite, Path path);
}
