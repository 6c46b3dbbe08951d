// Stand-in for the engine's path observer adapter.
package com.garrotia.media.sprite;

import com.garrotia.media.util.iz;

public class hs implements ht {
    public void a (is sprite, iz path, long when) {
    }

    public void a (is sprite, iz path) {
    }
}
