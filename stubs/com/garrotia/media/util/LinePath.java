// Stand-in for the engine's line path (long name).
package com.garrotia.media.util;

import java.awt.Point;

public class LinePath extends nh implements Path {
    public LinePath (Point source, Point dest, long duration) {
        super(source, dest, duration);
    }

    public LinePath (Point dest, long duration) {
        super(dest, duration);
    }
}
