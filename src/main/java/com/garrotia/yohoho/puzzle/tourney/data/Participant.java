/*
 * Streamable DSet entry for one tourney participant; getKey and compareTo both use username, so
 * set lookup and sort order agree. Rating and userId are transient fields.
 */
package com.garrotia.yohoho.puzzle.tourney.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

public class Participant extends SimpleStreamableObject
    implements DSet.Entry, Comparable
{
    public String username;
    public byte standing;

    public transient int rating;
    public transient int userId;

    public Participant()
    {
    }

    public Participant (String username, byte standing, int rating, int userId)
    {
        this.username = username;
        this.standing = standing;
        this.rating = rating;
        this.userId = userId;
    }

    public Comparable getKey ()
    {
        return username;
    }

    /**
     * Throws ClassCastException for a non-Participant argument and NullPointerException if this
     * username is null.
     */
    public int compareTo(Object o)
    {
        Participant op = (Participant)o;
        return username.compareTo(op.username);
    }
}
