package com.garrotia.yohoho.sea.util;

import com.garrotia.util.cv;
import com.garrotia.util.cw;
import com.garrotia.yohoho.sea.data.SeaStateMarker;

import java.awt.Color;
import java.awt.Point;

public class SeaGeometry
    implements cw, SeaStateMarker
{
    /**
     * Latitude goes in the high byte and longitude, shifted by 128, in the low byte (0 to 255).
     * For example, lat 2 and lon -3 give (2 << 8) | 125 = 637.
     */
    public static short encodeCoord (byte latitude, byte longitude) {
        return (short)((latitude << 8) | (longitude + 128));
    }

    public static byte coordLatitude (final short coord) {
        // The arithmetic shift keeps the sign, so negative latitudes decode correctly.
        return (byte)(coord >> 8);
    }

    public static byte coordLongitude (final short coord) {
        // Masking to the low byte before removing the 128 offset stops a negative latitude from
        // leaking in. For example, 637 & 0xFF = 125, which gives -3.
        return (byte)((coord & 0xFF) - 128);
    }

    /** 
     * Returns the angle from source to dest.
     */
    public static int angleBetween (
        byte slat, byte slon, byte dlat, byte dlon)
    {
        // Latitudes are negated so that north points toward smaller y, matching latitudeToY.
        return cv.a (slon, -slat, dlon, -dlat);
    }

    /** Returns the distance between the two points. */
    public static int distanceBetween (
        byte lat1, byte lon1, byte lat2, byte lon2)
    {
        // The result is in ocean map units, so one step of latitude or longitude is 1700.
        int x1 = lon1 * OCEAN_SCALE, y1 = lat1 * OCEAN_SCALE,
            x2 = lon2 * OCEAN_SCALE, y2 = lat2 * OCEAN_SCALE;

        x1 -= x2;
        y1 -= y2;

        return (int)Math.sqrt ((long)x1*x1 + (long)y1*y1);
    }

    /** The scale of the base ocean map. */
    public static final int OCEAN_SCALE = 1700;

    /** Returns the y coordinate of the given latitude. */
    public static int latitudeToY (byte lat)
    {
        return (lat * -OCEAN_SCALE);
    }

    /** Returns the x coordinate of the given longitude. */
    public static int longitudeToX (byte lon)
    {
        return (lon * OCEAN_SCALE);
    }

    /**
     * Returns a Point reflecting the screen-coordinate location of the
     * given latitude and longitude.
     */
    public static Point toScreenPoint (byte lat, byte lon, Point point)
    {
        point.setLocation(longitudeToX(lon), latitudeToY(lat));
        return point;
    }
    
    /**
     * Offsets the Point by a small amount based on the fine coordinates.
     * Fine X moves the point east, fine Y moves it north.
     */
    public static void offsetPoint (Point point, byte fineX, byte fineY)
    {
        // Each fine step is 30 units east or 20 units north. Y is subtracted because north is
        // toward smaller y.
        point.x += (fineX * 30);
        point.y -= (fineY * 20);
    }
    
    /**
     * Returns a fully saturated color on the color wheel based on the
     * intensity. One and above maps to red, zero to green, and -0.4 and
     * below to blue.
     */
    public static Color intensityColor (float val)
    {
        if (val > 0f) {
            // we treat 1 as the max positive value
            val = Math.min(val, 1f);
            val /= 1f;
            
        } else if (val < 0f) {
            // for negative values, -0.4 is max
            val = Math.max(val, -0.4f);
            val /= 0.4f;
        }
        // The hue runs from 0 (red) at val 1, to 1/3 (green) at 0, to 2/3 (blue) at -1 after
        // scaling. For example, 0.5 gives 1/6 (yellow), and -0.2 scales to -0.5, giving 0.5
        // (cyan).
        val = (1 - val) / 3f;
        return Color.getHSBColor (val, 1f, 1f);
    }
    
    /**
     * Returns true if the given value, considered to represent
     * "likelihood", is on the range of values that we count
     * as "neutral".
     */
    public static boolean isNeutralRange (float val)
    {
        // Both ends are inclusive, so -0.2 and 0.5 both count as neutral.
        return val >= -0.2f && val <= 0.5f;
    }
}
