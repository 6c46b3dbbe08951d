package com.garrotia.yohoho.puzzle.duty.navi;

import com.samskivert.util.a7;

/** Contains data describing the "targets" awaiting destruction. */
public class ConstellationTargets
    implements NaviMarker
{
    /**
     * Returns the number of targets in this constellation of stars.
     */
    public int getCount ()
    {
        return count;
    }

    /** Returns the piece of the specified target. */
    public byte getPiece (int tidx)
    {
        return pieces[tidx];
    }

    /** Returns the octant of the specified target. */
    public int getOctant (int tidx)
    {
        return octants[tidx];
    }

    /** Returns the ring of the specified target. */
    public int getRing (int tidx)
    {
        return rings[tidx];
    }

    /**
     * Returns true if this constellation of targets contains a target at
     * the specified location.
     */
    public boolean containsTarget (int octant, int ring)
    {
        // Scans only the active entries, so stale slots left by clear never match.
        for (int ii = 0; ii < count; ii++) {
            if (octants[ii] == octant && rings[ii] == ring) {
                return true;
            }
        }
        return false;
    }

    /** Clears out any existing targets. */
    public void clear ()
    {
        // Only the count is reset; old entries stay in the arrays, and the getters do not check
        // indexes against count.
        count = 0;
    }

    /** Adds the specified target. */
    public void addTarget (int octant, int ring, byte piece)
    {
        // Capacity is nine, and getNextConstellation adds at most nine ({3,3,3}); a tenth add
        // without clear throws ArrayIndexOutOfBoundsException. Duplicates are not checked here.
        octants[count] = octant;
        rings[count] = ring;
        pieces[count] = piece;
        count++;
    }

    /** Generates a textual description of this set of targets. */
    public String toString ()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[targetCount=").append(count);
        // Prints all nine slots of each array, including stale ones beyond count.
        buf.append(", pieces=").append(a7.a((Object)pieces));
        buf.append(", octants=").append(a7.a(octants));
        buf.append(", rings=").append(a7.a(rings));
        return buf.append("]").toString();
    }

    /** The number of active targets. */
    protected int count = 0;

    /** The pieces of the targets. */
    protected byte[] pieces = new byte[9];

    /** The octant locations of the targets. */
    protected int[] octants = new int[9];

    /** The ring locations of the targets. */
    protected int[] rings = new int[9];
}
