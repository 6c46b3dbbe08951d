package com.garrotia.yohoho.puzzle.duty.navi.util;

import com.garrotia.media.animation.g2;
import com.garrotia.yohoho.puzzle.duty.navi.OrbitParams;

import java.awt.Graphics2D;

/**
 * Orbit animation tracks a rectangular region along an arc using the
 * supplied parameters.
 */
public class OrbitAnimation extends g2
{
    /**
     * Constructs an orbit animation with the specified animation parameters.
     *
     * @throws IllegalArgumentException thrown if the supplied parameters
     * are invalid.
     */
    public OrbitAnimation (OrbitParams params)
        throws IllegalArgumentException
    {
        super(params.view);
        // Validation runs first because the derived fields below read images[0] and divide by
        // images.length.
        validateParams(params);
        _params = params;

        // pre-compute some parameters
        _halfWidth = (_params.images[0].b() / 2);
        // This holds the angle at the end of the arc, startAngle + theta, and serves below as the
        // clamp limit. For example, startAngle 0 with theta π/2 gives π/2.
        _startAngle = _params.startAngle + _params.theta;
        // Each image covers an equal share of the arc: theta π with 4 images gives π/4 per image.
        // At the arc's end the frame ratio reaches 4 and is clamped to index 3.
        _angleStep = Math.abs(_params.theta) / _params.images.length;
    }

    /**
     * Validates the supplied orbit animation parameters, throwing an
     * {@link IllegalArgumentException} if the parameters are not valid.
     * This method may of course be overridden by derived classes to
     * validate additional parameters, but they should call up to this
     * implementation to ensure that the basic parameters are valid.
     */
    protected void validateParams (OrbitParams o)
        throws IllegalArgumentException
    {
        if (o.radius <= 0) {
            throw new IllegalArgumentException(
                "Radius must be greater than zero [radius=" + o.radius + "].");
        }

        if (o.theta == 0) {
            throw new IllegalArgumentException(
                "Theta must be non-zero [theta=" + o.theta + "].");
        }

        if (o.duration <= 0) {
            throw new IllegalArgumentException(
                "Duration must be greater than zero [duration=" +
                o.duration + "].");
        }

        // sanity check the image
        int isize = (o.images == null) ? 0 : o.images.length;
        if (o.images == null || isize < 1) {
            throw new IllegalArgumentException(
                "Must have at least one image to display.");

        } else {
            int iwid = o.images[0].a();
            int ihei = o.images[0].b();
            if (iwid != ihei) {
                throw new IllegalArgumentException(
                    "Image must have equal width and height " +
                    "[iwid=" + iwid + ", ihei=" + ihei + "].");
            }
            for (int ii = 1; ii < isize; ii++) {
                int twid = o.images[ii].a();
                int thei = o.images[ii].b();
                if (iwid != twid || ihei != thei) {
                    throw new IllegalArgumentException(
                        "Images must all have same dimensions " +
                        "[dia=" + iwid + ", " +
                        "twid=" + twid + ", thei=" + thei + "].");
                }
            }
        }
    }

    /**
     * Called every frame of the animation, this method is reponsible for
     * computing the drawing position and/or animation frame for this tick.
     */
    public void a (long tickStamp)
    {
        // note the start time of this animation
        if (_startTime == 0) {
            // The first tick sets the time origin, so progress counts from the first frame, not
            // from construction.
            _startTime = tickStamp;
        }

        long msecs = tickStamp - _startTime;
        float pctdone = (msecs / (float) _params.duration);
        _angle = _params.startAngle + _params.theta * pctdone;
        // Ticks past the duration would carry the angle beyond the arc. The clamp direction
        // follows the sign of theta.
        _angle = (_params.theta < 0) ?
            Math.max(_angle, _startAngle) :
            Math.min(_angle, _startAngle);
        double cos = Math.cos(_angle);
        double sin = Math.sin(_angle);
        int ox = (int) (cos * _params.radius);
        int oy = (int) (sin * _params.radius);
        _drawX = _params.centerX + ox - _halfWidth;
        // Screen y grows downward, so the sine offset is subtracted, which makes positive angles
        // move the image upward.
        _drawY = _params.centerY - oy - _halfWidth;

        // compute our current frame based on the dimensions of our images
        // and the length of the arc we are traversing
        _frameIndex = Math.min(
            _params.images.length - 1,
            (int) (Math.abs(_angle - _params.startAngle) / _angleStep));

        // we're over and done with when a full duration has elapsed
        super.a = _startTime + _params.duration <= tickStamp;

        // invalidate the animation so that it is painted
        a();
    }

    // documentation inherited from interface
    public void a (Graphics2D gfx)
    {
        // This draws the frame chosen on the last tick, at the top-left corner computed then.
        _params.images[_frameIndex].a(gfx, _drawX, _drawY);
    }

    @Override // documentation inherited
    protected void a (StringBuffer buf)
    {
        super.a(buf);
        buf.append(", info=").append(_params.toString());
    }

    /** The start time of this animation. */
    protected long _startTime;

    /** The animation parameters. */
    protected OrbitParams _params;

    /** The top-left coordinates at which the animation should be drawn. */
    protected int _drawX, _drawY;

    /** The index of the image being used for this animation. */
    protected int _frameIndex;

    /** Half the width of the image. */
    protected int _halfWidth;

    /** The current angle of animation. */
    protected float _angle;

    /** The starting angle of animation. */
    protected float _startAngle;

    /** The angular width of a single image. */
    protected float _angleStep;
}
