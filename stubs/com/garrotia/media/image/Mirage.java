// Stand-in for the engine's drawable image (mirage, long names).
package com.garrotia.media.image;

import java.awt.Graphics2D;

public interface Mirage extends b1 {
    void paint (Graphics2D gfx, int x, int y);
}
