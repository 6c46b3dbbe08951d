package com.garrotia.yohoho.sea.navi.data;

import com.samskivert.util.a7;
import com.garrotia.io.SimpleStreamableObject;

/**
 * Courses are used to indicate that a course is or was plotted. They represent the proposed
 * course, but do not indicate where the ship actually is along the course.
 */
public class Course extends SimpleStreamableObject
{
    /**
     * Constructs a new course with the supplied coordinates. A course must be constructed with at
     * least two nodes.
     */
    public Course (byte[] coords)
    {
        // sanity check to make sure they constructed this course based on lat/lon pairs
        if ((coords.length % 2) != 0) {
            // The pair check runs first, so a three-byte array gets this message rather than the
            // two-node one.
            String errmsg = "Course coordinates must be an array of lat/lon pairs " +
                "[coords=" + a7.a((Object)coords) + "]";
            throw new IllegalArgumentException(errmsg);
        }

        // sanity check their coordinate array to make sure it's long enough
        if (coords.length < 4) {
            String errmsg = "Course must contain at least two nodes " +
                "[coords=" + a7.a((Object)coords) + "]";
            throw new IllegalArgumentException(errmsg);
        }

        // The array is kept by reference, so later writes by the caller to it show up in this
        // course.
        _coords = coords;
    }

    /**
     * Used for unserializing instances of this class.
     */
    public Course ()
    {
    }

    /**
     * Returns the raw coordinate array of this course. Course coordinates are returned as an
     * array of sequential latitude, longitude values.
     *
     * @see #flipped
     */
    public byte[] getCoords ()
    {
        return _coords;
    }

    /**
     * Returns the number of coordinate pairs (lat/lon) that make up this course.
     */
    public int length ()
    {
        return (_coords.length / 2);
    }

    /**
     * Returns the latitude of the <code>position</code>'th node in this course.
     *
     * @return the latitude of the node, or -1 if <code>position</code> was invalid.
     */
    public byte getLat (int position)
    {
        int cidx = position * 2;
        // Both negative and too-large positions give -1, which is also a legal byte coordinate.
        return (cidx < _coords.length && cidx >= 0) ? _coords[cidx] : (byte)-1;
    }

    /**
     * Returns the longitude of the <code>position</code>'th node in this course.
     *
     * @return the longitude of the node, or -1 if <code>position</code> was invalid.
     */
    public byte getLon (int position)
    {
        int cidx = position * 2 + 1;
        return (cidx < _coords.length && cidx >= 0) ? _coords[cidx] : (byte)-1;
    }

    /**
     * Get the index in this course of the requested coordinates, -1 if not found.
     */
    public int getIndex (byte lat, byte lon)
    {
        for (int i=0; i < _coords.length; i+=2) {
            if (_coords[i] == lat && _coords[i + 1] == lon) {
                // Returns the first match; i steps over whole pairs, so byte offset 6 is node 3.
                return i/2;
            }
        }
        return -1;
    }

    /**
     * Returns true if this course contains the specified two points in sequence. Note that one can
     * also check that a given node precedes or follows another using {@link #getIndex}.
     */
    public boolean contains (byte lat1, byte lon1, byte lat2, byte lon2)
    {
        // The i < leagues-1 guards keep 2*i+3 in bounds when the match is the last node.
        int leagues = _coords.length / 2;
        for (int i = 0; i < leagues; i++) {
            // A leg is found in either direction, so A then B matches a course running B to A.
            if (_coords[2*i] == lat1 && _coords[2*i+1] == lon1) {
                if (i < (leagues-1) &&
                    _coords[2*i+2] == lat2 && _coords[2*i+3] == lon2) {
                    return true;
                }
            } else if (_coords[2*i] == lat2 && _coords[2*i+1] == lon2) {
                if (i < (leagues-1) &&
                    _coords[2*i+2] == lat1 && _coords[2*i+3] == lon1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a version of this course with the coordinates stored backwards.
     *
     * @see #flipped
     */
    public Course flip ()
    {
        return flipped(_coords);
    }

    /**
     * Checks if this course <code>matchPos</code> nodes into the course passed
     * matches with it.
     */
    public boolean matches (Course other, int matchPos) {
        // matchPos is zero-based. Both courses need more than matchPos nodes, and the first
        // matchPos+1 nodes must be equal; matchPos 1 compares four bytes.
        if (this.length() <= matchPos || other.length() <=matchPos) {
            return false;
        }
        for (int ii=0; ii < (matchPos+1)*2; ii++) {
            if (_coords[ii] != other._coords[ii]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString ()
    {
        return a7.a((Object)_coords);
    }

    /**
     * Returns a flipped copy of the supplied course coordinate data.
     *
     * @see #flip
     */
    public static Course flipped (byte[] coords)
    {
        // reverse the ordering of the coordinates
        int clength = coords.length;
        byte[] flipped = new byte[clength];
        int ff = 0;
        // Reverses the order of pairs but keeps latitude before longitude in each: {1,2,3,4,5,6}
        // becomes {5,6,3,4,1,2}.
        for (int ii = clength-2; ii >= 0; ii -= 2) {
            flipped[ff++] = coords[ii];
            flipped[ff++] = coords[ii+1];
        }

        // Goes through the checking constructor, so bad input throws here too.
        return new Course(flipped);
    }

    protected byte[] _coords;
}
