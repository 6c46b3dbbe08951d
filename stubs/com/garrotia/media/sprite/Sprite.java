// Stand-in for the engine's sprite (long names), which every sprite is.
package com.garrotia.media.sprite;

import com.garrotia.media.util.Path;

public interface Sprite {
    void addSpriteObserver (Object observer);

    void move (Path path);
}
