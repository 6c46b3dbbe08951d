package com.garrotia.yohoho.sea.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.util.cv;
import com.garrotia.util.cw;
import com.garrotia.yohoho.sea.SeaLog;
import com.garrotia.yohoho.sea.util.SeaGeometry;

import java.awt.Point;

/**
 * Contains the dynamic state information for a vessel in the game
 * world.
 */
public final class SeaState extends SimpleStreamableObject
    implements DSet.Entry, SeaStateMarker, cw, Comparable
{
    /** Indicates that this vessel is in a mutual navigation conflict. */
    public static final byte ENGAGED_FLAG = (1 << 0);

    /** Indicates that this vessel is in a battle action. */
    public static final byte BATTLE_FLAG = (1 << 1);

    /** Indicates that this vessel is in the process of turning about. */
    public static final byte TURNING_ABOUT = (1 << 2);

    /** Indicates that this vessel has the protections of an island grace period. */
    public static final byte UNATTACKABLE_FLAG = (1 << 3);

    /** Indicates that this vessel is currently invisible. */
    public static final byte INVISIBLE_FLAG = (1 << 4);

    /** The factor by which we reduce the speed of vessels that turn about. */
    public static final float TURN_ABOUT_VELOCITY_FACTOR = 0.8f;

    /** The unique id of the vessel in question. */
    public int vesselId;

    /** The encoded chart coordinates at which we originate. */
    public short source;

    /** The fine resolution coordinates offset into the course square. */
    public short fine;

    /** The tick delta recorded when we last updated our state. */
    public int stateDelta;

    /** The progress along the current edge. */
    public short progress;

    /** The velocity (times 100) in the upper bits and the orientation in the low four bits. */
    public short velocity;

    /** This vessel's might. */
    public short might;

    /** A set of flags that describe the state of this vessel. */
    public byte flags;

    /**
     * Set when this state has been modified in such a way that the vessel needs to be
     * updated.
     */
    public transient boolean requireUpdate;

    /**
     * Creates a new state record for a vessel of the specified id. The
     * vessel will start in the specified square.
     */
    public SeaState (int vesselId, short coords, short fineCoords)
    {
        // The vessel starts stationary, with progress 0, and with orientation 0 in the low bits of
        // velocity.
        this.vesselId = vesselId;
        this.source = coords;
        this.fine = fineCoords;
    }

    /** Constructs a blank record for streaming. */
    public SeaState ()
    {
    }

    // from interface DSet.Entry
    public Comparable getKey ()
    {
        // The state is its own key. compareTo, equals and hashCode all use only vesselId, so the
        // set keys entries by vessel.
        return this;
    }

    // from interface Comparable
    public int compareTo (Object other)
    {
        return vesselId - ((SeaState)other).vesselId;
    }

    /**
     * Returns true if this vessel is currently sailing through the ocean.
     */
    public boolean isSailing ()
    {
        // setSail sets progress to 1 so a vessel counts as sailing before it has moved, and
        // arrivedAtNode resets it to 0.
        return (progress > 0);
    }

    /**
     * Sets the fine coordinate offsets within the current sector.
     */
    public void setFineCoords (byte finex, byte finey)
    {
        fine = SeaGeometry.encodeCoord(finex, finey);

        // if the fine coordinates were changed, we need an update
        requireUpdate = true;
    }

    /**
     * Returns true if this vessel has arrived at the edge of its
     * current navigational course.
     */
    public boolean hasArrived ()
    {
        // An exact match works because updateProgress caps progress at edgeDistance.
        return progress == edgeDistance();
    }

    /**
     * Returns true if this vessel is getting close to the edge of its
     * navigational course.
     */
    public boolean soonToArrive ()
    {
        // For example, on an edge of 100 this is true from progress 90 onward.
        return progress >= (int)(0.90 * edgeDistance());
    }

    /**
     * Returns the current velocity of this vessel in pixels per second.
     * This is only relevant when the vessel is sailing.
     */
    public float getVelocity ()
    {
        // The shift leaves 12 bits of velocity after the mask clears sign-extension bits, so the
        // result is 0 to 40.95. For example, a stored value of 20000 reads back as 12.5.
        return Math.abs(velocity >> 4 & 0x0FFF) / 100f;
    }

    /**
     * Sets the current velocity of this vessel in pixels per second.
     */
    public void setVelocity (float velocity)
    {
        // Values are clamped to 4095, the most that fits in 12 bits. 12.5 becomes 1250, stored as
        // 20000 with the orientation bits kept.
        int fixvel = Math.min((int)Math.round(velocity * 100f), 4095);
        this.velocity = (short)((fixvel << 4) | (this.velocity & 0x000F));
    }

    /**
     * Returns the orientation of the vessel, stored in the low four bits of
     * {@link #velocity}.
     */
    public int getOrientation ()
    {
        return (velocity & 0x000F);
    }

    /**
     * Returns true if this vessel has the specified flag set.
     */
    public boolean isFlagSet (byte flag)
    {
        // With a combined mask this is true if any of the given bits is set.
        return ((flags & flag) != 0);
    }

    /**
     * Sets the specified flags.
     */
    public void setFlag (byte flag)
    {
        // requireUpdate is set only when a bit actually changes, so repeated calls send no extra
        // updates.
        if (!isFlagSet(flag)) {
            flags |= flag;
            requireUpdate = true;
        }
    }

    /**
     * Clears the specified flags.
     */
    public void clearFlag (byte flag)
    {
        if (isFlagSet(flag)) {
            flags &= ~flag;
            requireUpdate = true;
        }
    }

    /**
     * Sets the might rating of this vessel.
     */
    public void setMight (short might)
    {
        if (might != this.might) {
            this.might = might;
            requireUpdate = true;
        }
    }

    /**
     * Returns the might superiority of this vessel with respect to the other given vessel. A
     * positive value indicates that this vessel has more might than the other vessel, and a
     * negative value indicates that the other vessel has more might than this vessel. The value
     * is given in percentage. If this vessel has 1.5 times as much might as the other vessel it
     * will be given as 0.5. If the other vessel has 1.33 times as much might, the result will be
     * -0.33.
     */
    public float getMightSuperiority (SeaState otherState)
    {
        return getMightSuperiority(might, otherState.might);
    }

    /** Computes the might superiority for the two given might values. */
    public static float getMightSuperiority (short thisMight, short thatMight)
    {
        // Might of 0 or less is divided as 1, so the division never fails; 50 against 0 gives 49.
        short big, small;
        if (thisMight > thatMight) {
            big = thisMight;
            small = thatMight;
        } else {
            big = thatMight;
            small = thisMight;
        }
        float val = ((float)big / Math.max(1, small)) - 1;
        // The result is negative whenever the other vessel holds the larger value. 150 against 100
        // gives 0.5, and 100 against 133 gives about -0.33.
        return ((big == thatMight) ? val * -1 : val);
    }

    /**
     * Returns the latitude of the last chart position through which the vessel has passed.
     */
    public byte getSourceLat ()
    {
        return SeaGeometry.coordLatitude(source);
    }

    /**
     * Returns the longitude of the last chart position through which the vessel has passed.
     */
    public byte getSourceLon ()
    {
        return SeaGeometry.coordLongitude(source);
    }

    /**
     * Returns the latitude of the next chart position through which the vessel will pass.
     */
    public byte getDestLat ()
    {
        byte lat = getSourceLat();
        if (isSailing()) {
            int orient = getOrientation();
            // Only orientations 0 to 7 have deltas. Values 8 to 15 fit in the four bits but are
            // only logged, and the source latitude is returned unchanged.
            if (orient >= 0 && orient < LAT_DELTAS.length) {
                lat += LAT_DELTAS[orient];
            } else {
                SeaLog.logDebug("Aiya! Invalid orientation for state " + this + ".");
            }
        }
        return lat;
    }

    /**
     * Returns the longitude of the next chart position through which the vessel will pass.
     */
    public byte getDestLon ()
    {
        byte lon = getSourceLon();
        if (isSailing()) {
            int orient = getOrientation();
            if (orient >= 0 && orient < LON_DELTAS.length) {
                lon += LON_DELTAS[getOrientation()];
            } else {
                SeaLog.logDebug("Aiya! Invalid orientation for state " + this + ".");
            }
        }
        return lon;
    }

    /**
     * Returns the encoded destination coordinates for the vessel.
     */
    public short getDestCoord ()
    {
        // Unlike getDestLat and getDestLon, this applies the orientation delta even when the
        // vessel is not sailing.
        byte lat = getSourceLat();
        byte lon = getSourceLon();
        int orient = getOrientation();
        if (orient >= 0 && orient < LAT_DELTAS.length) {
            lat += LAT_DELTAS[orient];
            lon += LON_DELTAS[orient];
        } else {
            SeaLog.logDebug("Aiya! Invalid orientation for state " + this + ".");
        }

        return SeaGeometry.encodeCoord(lat, lon);
    }

    /**
     * Returns the fine x coordinate within the current course sector.
     */
    public byte getFineX ()
    {
        return SeaGeometry.coordLatitude(fine);
    }

    /**
     * Returns the fine y coordinate within the current course sector.
     */
    public byte getFineY ()
    {
        return SeaGeometry.coordLongitude(fine);
    }

    /**
     * Returns this vessel's absolute position.
     */
    public Point getAbsPosition ()
    {
        // Computed lazily. The cached Point itself is returned, so changing it changes this
        // state's position.
        if (_abs == null) {
            computeAbsoluteCoords();
        }
        return _abs;
    }

    /**
     * Returns the distance from the source point in the current course
     * square to the destination point of the current square.
     */
    public int edgeDistance ()
    {
        return SeaGeometry.distanceBetween(
            getSourceLat(), getSourceLon(), getDestLat(), getDestLon());
    }

    /**
     * Returns the distance between the absolute positions of this state and the given state.
     */
    public int distance (SeaState other)
    {
        Point we = getAbsPosition();
        Point they = other.getAbsPosition();
        // Long math keeps the squared differences from overflowing int for distant positions.
        long dx = we.x-they.x, dy = we.y-they.y;
        return (int)Math.sqrt(dx*dx + dy*dy);
    }

    /**
     * Adjusts our state to account for reaching the current node.
     */
    public void arrivedAtNode ()
    {
        // A stationary vessel keeps its source, because without sailing there is no destination to
        // move to.
        if (isSailing()) {
            this.source = getDestCoord();
            this.progress = 0;
        }

        // recompute our absolute position
        computeAbsoluteCoords();
    }

    /**
     * Sets the destination latitude and longitude (for computing
     * orientation).
     */
    public void setDestination (byte lat, byte lon)
    {
        int orient = SeaGeometry.angleBetween(
            getSourceLat(), getSourceLon(), lat, lon);
        this.velocity &= ~0x000F;
        this.velocity |= (short)(orient & 0x000F);
    }

    /**
     * Sets this vessel in motion.
     *
     * @param tickStamp the timestamp for the ocean tick that resulted in
     * our getting new orders.
     */
    public void setSail (long tickStamp, int tickDelta)
    {
        // Progress starts at 1, not 0, so isSailing reports true right away.
        this.progress = 1;
        this._stateStamp = tickStamp;
        this.stateDelta = tickDelta;
        computeAbsoluteCoords();
        requireUpdate = true;
    }

    /**
     * Reverses this vessels direction.
     */
    public void turnAbout (long turnStamp, int turnDelta)
    {
        // remember the current values
        short nprogress = (short)Math.max(edgeDistance() - this.progress, 0);
        // These are captured before source changes, because edgeDistance and the source
        // coordinates depend on the old source and orientation.
        byte slat = getSourceLat(), slon = getSourceLon();

        // now set our current coordinates to the old destination
        source = SeaGeometry.encodeCoord(getDestLat(), getDestLon());

        // set our orientation to pointing back at our old source coordinate
        setDestination(slat, slon);

        // compute our progress along the new course so we can move smoothly
        setSail(turnStamp, turnDelta);
        // setSail just reset progress to 1, so the remaining distance is restored after it. A
        // vessel 30 along an edge of 100 restarts 70 along the reversed edge.
        this.progress = nprogress;

        // reduce our speed a tad to account for the whole turn-about thing
        setVelocity(getVelocity() * TURN_ABOUT_VELOCITY_FACTOR);

        // update our position for good measure
        computeAbsoluteCoords();

        // make a note of what we've done!
        setFlag(TURNING_ABOUT);
    }

    /**
     * Updates this vessels progress along the current route.
     */
    public void updateProgress (long tickStamp, int tickDelta)
    {
        // Elapsed time is clamped at 0, so an out-of-order stamp never moves the vessel backward.
        // At 12.5 px/s, 2000 ms covers 25.
        float elapsed = Math.max(tickStamp - _stateStamp, 0);
        short traveled = (short)(getVelocity() * elapsed / 1000f);
        this.progress = (short)Math.min(edgeDistance(), this.progress+traveled);
        this.stateDelta = tickDelta;
        this._stateStamp = tickStamp;
        computeAbsoluteCoords();
    }

    /**
     * Used to maintain timestamp and stamp delta even though the vessel hasn't moved.
     */
    public void idle (long tickStamp, int tickDelta)
    {
        this.stateDelta = tickDelta;
        this._stateStamp = tickStamp;
    }

    // computes our absolute position from our chart coordinates and progress
    protected void computeAbsoluteCoords ()
    {
        if (_abs == null) {
            _abs = new Point();
        }

        byte slat = getSourceLat(), slon = getSourceLon();
        byte dlat = getDestLat(), dlon = getDestLon();

        // each chart square spans 1700 units
        _abs.x = slon * 1700;
        // Latitude is negated so higher latitudes have smaller y; one chart square is 1700 units
        // on each axis.
        _abs.y = slat * -1700;

        // interpolate our current position along our route
        if (isSailing()) {
            int edge = SeaGeometry.distanceBetween(slat, slon, dlat, dlon);
            // Multiplying before dividing keeps integer precision. Going from lon 2 to lon 3 at
            // progress 50 of 100 gives x = 3400 + 850 = 4250.
            _abs.x += (dlon-slon) * 1700 * progress / edge;
            _abs.y += (dlat-slat) * -1700 * progress / edge;
        }
    }

    // from Object
    public boolean equals (Object other)
    {
        return (other instanceof SeaState) &&
            (vesselId == ((SeaState)other).vesselId);
    }

    // from Object
    public int hashCode ()
    {
        return vesselId;
    }

    // from Object
    public String toString ()
    {
        // Failures while formatting are caught so toString never throws; it falls back to the
        // vessel id and the error message.
        try {
            return vesselId + " C:" + getSourceLat() + "/" + getSourceLon() +
                " F:" + getFineX() + "/" + getFineY() + " P:" + progress +
                " V:" + getVelocity() + " ^:" + flags + " " +
                cv.a(getOrientation());

        } catch (Throwable t) {
            SeaLog.logDebug("Forking hail, failure to format sea state [" +
                            "vid=" + vesselId + ", vel=" + velocity +
                            ", error=" + t + "].");
            return vesselId + ":" + t.getMessage();
        }
    }

    protected transient Point _abs;
    protected transient long _stateStamp;

    protected final static int ORIENT_BITS = 4;
    protected final static int ORIENT_MASK = (0xFFFF >> (16 - ORIENT_BITS));

    // the coordinate deltas for the eight principle compass directions
    protected static final byte[] LAT_DELTAS = { -1,  0, 1, 2, 1, 0, -1, -2 };
    /**
     * Indexed by orientation 0 to 7. The four axis directions step 2 on one axis, and the
     * diagonals step 1 on both axes.
     */
    protected static final byte[] LON_DELTAS = { -1, -2, -1, 0, 1, 2,  1,  0 };
}
