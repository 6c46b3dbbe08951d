// Stand-in for the engine's pathable (something a path can move).
package com.garrotia.media.util;

import java.awt.Rectangle;

public interface it {
    int u ();

    int v ();

    Rectangle getBounds ();

    void a (int x, int y);

    void b (int orient);

    int aa ();

    /** Called when a path starts moving this pathable. */
    void r ();

    /** Called when the path has finished moving this pathable. */
    void d (long tickStamp);
}
