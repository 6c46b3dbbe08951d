// Stand-in for the engine's path observer adapter (long names).
package com.garrotia.media.sprite;

import com.garrotia.media.util.Path;

public class PathAdapter implements PathObserver {
    public void pathCompleted (Sprite sprite, Path path, long when) {
    }

    public void pathCancelled (Sprite sprite, Path path) {
    }
}
