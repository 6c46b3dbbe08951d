package com.garrotia.yohoho.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * A {@link DSet.Entry} pairing a username with that user's online status.
 */
public class PresenceEntry extends SimpleStreamableObject
    implements DSet.Entry, Comparable
{
    /** The username of the person represented by this entry. */
    public String username;

    /** Whether the user is currently online. */
    public boolean online;

    public PresenceEntry ()
    {
    }

    public PresenceEntry (String username, boolean online)
    {
        this.username = username;
        this.online = online;
    }

    // documentation inherited from interface
    public Comparable getKey ()
    {
        // The username is the set key, so a set holds at most one entry per username.
        return username;
    }

    // documentation inherited from interface
    public int compareTo (Object other)
    {
        // Comparing with anything other than a PresenceEntry throws ClassCastException.
        PresenceEntry that = (PresenceEntry)other;

        // online entries sort first, then entries are ordered by name
        if (online != that.online) {
            // Online entries sort before offline ones.
            return (online) ? -1 : 1;
        }

        // Within the same status, entries sort by String.compareTo, which is case-sensitive, so
        // uppercase sorts before lowercase.
        return username.compareTo(that.username);
    }
}
