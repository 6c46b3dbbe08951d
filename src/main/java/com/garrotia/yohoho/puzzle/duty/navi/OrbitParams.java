package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.util.StringUtil;
import com.garrotia.media.image.b1;

import java.awt.Rectangle;

/**
 * The parameters of an orbit animation: images carried along an arc of the given radius about
 * a center, from the start angle through theta (radians), over the duration (milliseconds).
 */
public class OrbitParams
{
    /** The bounds of the view the animation is shown in. */
    public Rectangle view;

    public int radius;
    public int centerX;
    public int centerY;
    public float startAngle;
    public float theta;
    public b1[] images;
    public long duration;

    public String toString ()
    {
        return StringUtil.b(this);
    }
}
