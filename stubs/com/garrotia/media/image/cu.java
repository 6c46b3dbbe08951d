// Stand-in for the engine's colorization as handed out by the color repository.
package com.garrotia.media.image;

import java.awt.Color;

public class cu extends Colorization {
    public cu (int colorizationId, Color rootColor, float[] range, float[] offsets) {
        super(colorizationId, rootColor, range, offsets);
    }
}
