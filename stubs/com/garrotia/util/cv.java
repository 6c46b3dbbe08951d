// Stand-in for the engine's direction helpers (codes as in cw; screen coordinates, y grows southward).
package com.garrotia.util;

import java.awt.Point;

public class cv
{
    /** The direction (0 to 7) from the first point to the second. */
    public static int a (Point from, Point to) {
        return a(from.x, from.y, to.x, to.y);
    }

    public static int a (int ax, int ay, int bx, int by) {
        double degrees = Math.toDegrees(Math.atan2(ay - by, bx - ax));
        return (int)(((Math.round((225 - degrees) / 45) % 8) + 8) % 8);
    }

    /** The fine direction (one of the 16 codes) from the first point to the second. */
    public static int b (Point from, Point to) {
        return b(from.x, from.y, to.x, to.y);
    }

    public static int b (int ax, int ay, int bx, int by) {
        double degrees = Math.toDegrees(Math.atan2(ay - by, bx - ax));
        return fromRing((int)(((Math.round((225 - degrees) / 22.5) % 16) + 16) % 16));
    }

    /** The direction turned clockwise by ticks sixteenths of a circle. */
    public static int a (int orient, int ticks) {
        int ring = (orient < 8) ? orient * 2 : (orient - 8) * 2 + 1;
        return fromRing((((ring + ticks) % 16) + 16) % 16);
    }

    /** The short name of a direction (SW, WSW...). */
    public static String a (int orient) {
        return (orient >= 0 && orient < NAMES.length) ? NAMES[orient] : String.valueOf(orient);
    }

    public static String a (int[] orients) {
        StringBuilder buf = new StringBuilder("(");
        for (int ii = 0; ii < orients.length; ii++) {
            buf.append(ii > 0 ? ", " : "").append(a(orients[ii]));
        }
        return buf.append(")").toString();
    }

    /** The code at a position of the clockwise ring of 16 that starts at SW. */
    protected static int fromRing (int ring) {
        return (ring % 2 == 0) ? ring / 2 : 8 + ring / 2;
    }

    protected static final String[] NAMES = {
        "SW", "W", "NW", "N", "NE", "E", "SE", "S", "WSW", "WNW", "NNW", "NNE", "ENE", "ESE", "SSE", "SSW" };
}
