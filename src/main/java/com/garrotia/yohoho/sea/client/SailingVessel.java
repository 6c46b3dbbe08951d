package com.garrotia.yohoho.sea.client;

import com.garrotia.miso.util.ia;
import com.garrotia.yohoho.sea.data.SeaState;
import com.garrotia.yohoho.sea.util.SeaGeometry;
import com.garrotia.yohoho.sea.vessel.data.SailingVesselObject;
import com.garrotia.yohoho.sea.vessel.data.VesselRecon;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Point;

/**
 * Contains the necessary information to keep a client updated on the
 * state and location of a vessel.
 */
public class SailingVessel extends VesselController
{
    public SailingVessel (
        YoClientContext ctx, VesselRecon recon, SeaState state)
    {
        super(ctx, recon);
        // The state is applied once the sprite exists, since setState drives its mode, tint and
        // orientation.
        setState(state);
    }

    public void setState (SeaState state)
    {
        // configures our latest state, computing the new destination
        // point and updating anything else that's peachy
        _state = state;
        _startTime = super._ctx.getSeaDirector().toClientTime(_state.stateDelta);

        // figure out what mode this vessel should be in
        if (_state.isFlagSet((byte)2)) {
            // Flag 2 is tested first, so it wins when both flags are set.
            super._sprite.setMode(2);
        } else if (_state.isFlagSet((byte)1)) {
            super._sprite.setMode(1);
        } else {
            super._sprite.setMode(0);
        }

        // if we have a superiority-inferiority relationship with this
        // vessel, update our color tint thingy
        SailingVesselObject svobj =
            super._ctx.getSeaDirector().getVesselObject();
        if (svobj != null) {
            SeaState ourstate = svobj.state;
            // This is an identity check. It skips the tint when this controller holds our own
            // vessel's state object.
            if (ourstate != _state) {
                _mightSuperiority = _state.getMightSuperiority(ourstate);
                super._sprite.setTint(_mightSuperiority);
            }
        }

        // compute when we will arrive at our destination
        float velocity = _state.getVelocity();
        // Example: edge 100, progress 40 and velocity 7 per second give ceil(60 / 7) = 9, so
        // arrival is _startTime + 9000 ms.
        if (velocity > 0f) {
            int distance = _state.edgeDistance();
            // figure out how many seconds to arrival
            int secsToArrival = (int)Math.ceil(
                (distance - _state.progress) / velocity);
            _arrivalTime = _startTime + (secsToArrival * 1000);
        } else {
            // if velocity is zero, we will never arrive
            _arrivalTime = Long.MAX_VALUE;
        }

        // cache the positions for easy access
        byte slat = _state.getSourceLat();
        byte slon = _state.getSourceLon();
        // Source and destination are cached in pixels for the interpolation in getPositionAt.
        SeaGeometry.toScreenPoint(slat, slon, _sourcePos);
        byte dlat = _state.getDestLat();
        byte dlon = _state.getDestLon();
        SeaGeometry.toScreenPoint(dlat, dlon, _destPos);

        // if we're not moving, update our orientation
        if (!_state.isSailing()) {
            // Orientation is recomputed only when stopped; while sailing the sprite keeps its
            // current one.
            super._sprite.b(computeOrientation());
        }

        // start off at the destination and offset by our fine position
        _currentPos.setLocation(_destPos);
        SeaGeometry.offsetPoint(_currentPos,
            _state.getFineX(), _state.getFineY());

        // notify our listener if we have one
        if (super._listener != null) {
            // The listener is told only after every cached field has been updated.
            super._listener.onVesselUpdated(this, _startTime);
        }
    }

    /**
     * Returns the time at which we will arrive at our destination.
     */
    public long getArrivalTime ()
    {
        return _arrivalTime;
    }

    /**
     * Returns our vessel's might superiority for the purpose of
     * tinting.
     */
    public float getMightSuperiority ()
    {
        return _mightSuperiority;
    }

    /**
     * Reports this vessel's current position as computed from our
     * collected state at the time indicated by <code>now</code>.
     */
    public Point getPositionAt (long now)
    {
        int sx = _sourcePos.x;
        int sy = _sourcePos.y;
        int dx = _currentPos.x;
        int dy = _currentPos.y;

        // if we're not sailing, just report our current position
        if (!_state.isSailing()) {
            return new Point(dx, dy);
        }

        // if our velocity is zero, just report the position our state
        // claims
        if (_state.getVelocity() == 0f) {
            // Sailing at zero velocity would make no progress, so the state's absolute position is
            // used instead.
            return new Point(_state.getAbsPosition());
        }

        // if we're just starting this edge, take our fine position into
        // account to ensure that we're looking good
        if (_state.progress == 1) {
            // A progress of 1 marks the start of an edge, so the fine offset is applied to the
            // source as well.
            Point p = new Point(sx, sy);
            SeaGeometry.offsetPoint(p, _state.getFineX(),
                _state.getFineY());
            sx = p.x;
            sy = p.y;
        }

        // compute the amount of progress expected along the edge at
        // <code>now</code>
        float progress = progressFraction(now);

        // Progress is clamped here, so the reported point never overshoots _currentPos.
        if (progress >= 1f) {
            // if we're at or past our destination, report that
            return new Point(dx, dy);

        } else {
            // otherwise interpolate between our source and destination
            // according to our computed progress
            int x = (int)(sx + (_destPos.x - sx) * progress);
            // Example: sx 100, destination x 200 and progress 0.25 give 125; the int cast
            // truncates toward zero.
            int y = (int)(sy + (_destPos.y - sy) * progress);
            return new Point(x, y);
        }
    }

    /**
     * Returns our progress along the current edge at the specified time.
     */
    public int progressAt (long now)
    {
        // compute the number of estimated travel units from our last
        // state report
        int eprogress = (int)((now - _startTime) *
                              _state.getVelocity()/1000f);
        // Example: 2500 ms at velocity 4 per second adds 10 units. The sum is not capped at the
        // edge distance.
        return _state.progress + eprogress;
    }

    /**
     * Return our orientation.
     */
    public int getOrientation ()
    {
        return _state.getOrientation();
    }

    protected float progressFraction (long now)
    {
        // The float cast avoids integer division, which would give 0 for any partial edge.
        float prog = (float)progressAt(now) / _state.edgeDistance();
        return prog;
    }

    public Point getSourcePos ()
    {
        return _sourcePos;
    }

    public Point getDestPos ()
    {
        return _destPos;
    }

    public Point getCurrentPos ()
    {
        return _currentPos;
    }

    public SeaState getState ()
    {
        return _state;
    }

    public int getLane ()
    {
        return _lane;
    }

    public void updateLane (int lane, long tickStamp)
    {
        _lane = lane;
        super._sprite.handleLaneTick(lane, tickStamp);
    }

    @Override // documentation inherited
    public String toString ()
    {
        return super._recon.name + "(" + _state + ")";
    }

    /** Computes our orientation from our source toward our
     * destination. */
    protected int computeOrientation ()
    {
        // Identical endpoints give no direction, so the state's own orientation is kept.
        if (_sourcePos.equals(_destPos)) {
            return _state.getOrientation();
        } else {
            return ia.b(
                _sourcePos.x, _sourcePos.y, _destPos.x, _destPos.y);
        }
    }

    /** The current ocean state for this vessel. */
    protected SeaState _state;

    /** The time at which our position state was reported. */
    protected long _startTime;

    /** The time at which we estimate we'll arrive at our destination. */
    protected long _arrivalTime;

    /** The lane in which our vessel currently resides. */
    protected int _lane;

    /** The might of this vessel relative to the player's vessel. */
    protected float _mightSuperiority;

    /** The location of our source position (pixels) at the time we
     * started this leg of our journey. */
    protected Point _sourcePos = new Point();

    /** The location of our intended destination (pixels) at the time we
     * started this leg of our journey. */
    protected Point _destPos = new Point();

    /** Our destination offset by our fine position. */
    protected Point _currentPos = new Point();
}
