// Stand-in for the engine's line segment path (long name).
package com.garrotia.media.util;

public class LineSegmentPath extends iy implements Path {
    public void addPoint (int x, int y, int orient) {
        a(x, y, orient);
    }

    public void setDuration (long duration) {
        a(duration);
    }
}
