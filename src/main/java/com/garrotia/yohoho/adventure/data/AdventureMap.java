package com.garrotia.yohoho.adventure.data;

import com.garrotia.util.a8;
import com.garrotia.yohoho.sea.navi.data.Map;

/**
 * Represents an Adventure map.
 */
public class AdventureMap extends Map
{
    /** The difficulty classes for an adventure. */
    public static final byte EASY = 0;
    public static final byte MEDIUM = 1;
    public static final byte HARD = 2;
    /**
     * Valid difficulties run from 0 to DIFFICULTY_COUNT - 1; add new levels before the count and
     * raise it.
     */
    public static final byte DIFFICULTY_COUNT = 3; // total count

    /** The difficulty with which this map is rated. */
    public byte difficulty;

    /** The number of players allowed to play this adventure. */
    public byte players;

    /**
     * Get the latitude of the island.
     */
    public byte getIslandLatitude ()
    {
        // The island is the last latitude/longitude pair in coords, so coords needs at least two
        // entries.
        return coords[coords.length - 2];
    }

    /**
     * Get the longitude of the island.
     */
    public byte getIslandLongitude ()
    {
        return coords[coords.length - 1];
    }

    /**
     * Return true if the coordinates passed in are the coordinates for
     * the 'Island', ie. this map's final destination..
     */
    public boolean isIslandCoord (byte lat, byte lon)
    {
        return ((lat == getIslandLatitude()) && (lon == getIslandLongitude()));
    }

    /**
     * Helper method for getting the map's name.
     */
    protected String getName (String msgkey)
    {
        // The difficulty key is built from the number, e.g. HARD gives "m.difficulty2".
        String message = a8.a(
            msgkey, a8.d(name),
            a8.d(String.valueOf(players)),
            "m.difficulty" + difficulty);
        return a8.c("adventure.general", message);
    }

    public short getLifeSpan ()
    {
        return -1;
    }

    @Override
    public int compareTo (Object other)
    {
        // Maps of another class are ordered by the superclass rule.
        if (!isSameClass(other)) {
            return super.compareTo(other);
        }

        AdventureMap that = (AdventureMap)other;
        // Harder maps sort first: HARD (2) against EASY (0) gives 0 - 2 = -2. Ties then sort by
        // ascending first island id, then by more players first; islandIds must be non-empty.
        int diff = that.difficulty - difficulty;
        if (diff != 0) {
            return diff;
        }
        diff = this.islandIds[0] - that.islandIds[0];
        if (diff != 0) {
            return diff;
        }
        diff = that.players - this.players;
        return diff;
    }
}
