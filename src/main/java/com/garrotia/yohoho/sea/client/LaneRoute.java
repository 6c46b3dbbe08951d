package com.garrotia.yohoho.sea.client;

import com.samskivert.util.a7;
import com.garrotia.media.util.it;
import com.garrotia.media.util.nh;
import com.garrotia.media.util.ni;
import com.garrotia.util.cv;
import com.garrotia.util.cw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * A path that takes a sprite from wherever it is onto its lane, parallel to the
 * source-to-destination line, over toLaneTime ms. It then follows that lane to the destination
 * plus the lane offset.
 */
public class LaneRoute extends nh implements cw
{
    public LaneRoute (
            Point source, Point dest, long duration,
            int lane, long toLaneTime)
    {
        // The two points passed here are overwritten by updateSprite before they are used.
        super(new Point(), new Point(), duration);
        this.source = source;
        this.dest = dest;
        this.lane = lane;
        this.toLaneTime = toLaneTime;
    }

    // documentation inherited
    public void a (it pathable, long timestamp)
    {
        // update the sprite to reflect realtime corrections
        updateSprite(pathable);

        // The endpoints are refreshed from the sprite's live position first, so the base call sees
        // the new values.
        super.a(pathable, timestamp);
    }

    // documentation inherited from interface cw
    public void a (it pathable, int lane, long tickStamp)
    {
        // adjust the timing only
        ((ni)this).a -= tickStamp - ((ni)this).b;
        ((ni)this).b = tickStamp;
        // The lines above shorten ((ni)this).a by the time since ((ni)this).b and move b to
        // tickStamp, so b + a is unchanged. For example, b 1000, a 8000 and tickStamp 3000 give b
        // 3000 and a 6000, still ending at 9000.
        this.lane = lane;

        updateSprite(pathable);
    }

    protected void updateSprite (it pathable)
    {
        // store this vessel's source lane point
        srcLanePoint.setLocation(pathable.u(), pathable.v());

        // set the path source to the current realtime position
        super.a.setLocation(pathable.u(), pathable.v());

        // compute all of the other points
        int orient = cv.a(source, dest);
        // computeLaneStart projects the current position onto the lane line, overwriting super.a
        // in place.
        computeLaneStart(orient, lane, source, laneOffset, super.a);
        // The end point is the destination shifted by the same lane offset.
        super.b.setLocation(dest.x + laneOffset.x, dest.y + laneOffset.y);

        // compute the meetpoint where we go from the maneuver travel to our
        // normal sprite movement
        nh.a(super.a, super.b, toLaneTime, ((ni)this).a, meetPoint);
    }

    // documentation inherited
    public boolean b (it pathable, long timestamp)
    {
        // once we're past the lane meet time, follow the normal path
        if (timestamp >= ((ni)this).b + Math.min(toLaneTime, ((ni)this).a)) {
            // Math.min covers routes shorter than toLaneTime. Past the meet time, the sprite is
            // turned along the lane and the base path takes over.
            int orient = cv.b(super.a, super.b);
            pathable.b(orient);
            return super.b(pathable, timestamp);
        }

        // compute how much actual travel time has passed and update the
        // current location accordingly
        long elapsed = timestamp - ((ni)this).b;
        // This interpolates from the start point toward the meet point over toLaneTime.
        nh.a(srcLanePoint, meetPoint, elapsed, toLaneTime, super.c);

        // if we're still at the starting point, orient the sprite toward
        // the meet point
        boolean modified = false;
        // Orientation is only adjusted while the sprite hasn't left its starting point.
        if (srcLanePoint.x == pathable.u() && srcLanePoint.y == pathable.v()) {
            int orient = cv.b(super.c, meetPoint);
            if (pathable.aa() != orient) {
                pathable.b(orient);
                modified = true;
            }
        }

        // set the new location and let the caller know
        if (pathable.u() != super.c.x || pathable.v() != super.c.y) {
            pathable.a(super.c.x, super.c.y);
            modified = true;
        }
        // The result is true only when the orientation or position changed.
        return modified;
    }

    // for visual debugging
    public void a (Graphics2D gfx)
    {
        gfx.setColor(Color.pink);
        gfx.drawLine(srcLanePoint.x, srcLanePoint.y, meetPoint.x, meetPoint.y);
        gfx.setColor(Color.red);
        gfx.drawLine(meetPoint.x, meetPoint.y,
            super.b.x, super.b.y);
    }

    public String toString ()
    {
        return "[src=" + a7.a(super.a) +
            ", laneMeet=" + a7.a(meetPoint) +
            ", dest=" + a7.a(super.b) +
            ", laneSrc=" + a7.a(source) +
            ", duration=" + ((ni)this).a + "ms]";
    }

    /**
     * Computes the offset of the given lane from the dock edge and the
     * point on that lane nearest the given start point.
     */
    public static void computeLaneStart (
            int orient, int toLane, Point fromEdge, Point dockVector,
            Point newStart)
    {
        // compute the distance from the edge of a lane
        float pix = 32 * toLane + 16;

        // the axis-aligned orientations are handled directly, the others
        // are computed from the lane's slope
        switch (orient) {
            // pix is the distance to the lane center, with lanes 32 apart: lane 0 gives 16 and
            // lane 2 gives 80. The axis cases set only one coordinate of newStart and keep the
            // other.
            case 1:
                newStart.y = (int)(fromEdge.y - pix);
                dockVector.y = (int)pix;
                dockVector.x = 0;
                break;
            case 3:
                newStart.x = (int)(fromEdge.x + pix);
                dockVector.x = -(int)pix;
                dockVector.y = 0;
                break;
            case 5:
                newStart.y = (int)(fromEdge.y + pix);
                dockVector.y = -(int)pix;
                dockVector.x = 0;
                break;
            case 7:
                newStart.x = (int)(fromEdge.x - pix);
                dockVector.x = (int)pix;
                dockVector.y = 0;
                break;

            default:
                // for the non-orthogonal orientations, we compute with line
                // slope instead
                float theta = laneAngles[orient/2];
                // Only even orientations reach here, indexing laneAngles 0 to 3. Each angle is an
                // odd multiple of π/4, so the slope is ±1 and 1/slope stays finite.
                float slope = (float)Math.tan(theta);

                // adjust our sign because y is inverted and these
                // computations are intended to be geometric
                int edgePosy = -fromEdge.y;
                int starty = -newStart.y;

                // find the starting location of the sailing lane by rotating
                // the lane 90 degrees around the dock coordinate
                float xL =
                    (float)Math.cos(theta-Math.PI/2) * pix + fromEdge.x;
                float yL =
                    (float)Math.sin(theta-Math.PI/2) * pix + edgePosy;

                // this is the starting lane vector
                dockVector.x = Math.round(xL - fromEdge.x);
                dockVector.y = -Math.round(yL - edgePosy);

                // now we compute the position on the lane that is nearest
                // our current source location
                float bL = yL - slope * xL;
                float bP = starty + 1/slope * newStart.x;
                // xI is where the lane line meets the perpendicular through the start point, which
                // gives the nearest point on the lane.
                float xI = (bP - bL) / (slope + 1/slope);
                newStart.x = Math.round(xI);
                newStart.y = Math.round(bP - (1/slope * xI));
                // flip y back to screen coordinates
                newStart.y *= -1;
        }
    }


    protected int lane;
    protected Point source;
    protected Point dest;

    protected Point laneOffset = new Point();
    protected Point srcLanePoint = new Point();
    protected Point meetPoint = new Point();
    protected long toLaneTime;

    // lane angles for the diagonal orientations, used in computeLaneStart()
    protected static final float[] laneAngles = new float[]{
        -2.3561945f,
        2.3561945f,
        0.7853982f,
        -0.7853982f,
    };
}
