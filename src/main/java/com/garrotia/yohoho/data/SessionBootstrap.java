package com.garrotia.yohoho.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains the data sent back to the client at the end of the session
 * bootstrap process. It indicates the zone and scene to which they should
 * be directed as well as the number of open issues on which they need to
 * vote.
 */
public class SessionBootstrap extends SimpleStreamableObject
{
    /**
     * Provides information about a starting zone.
     */
    public static class StartingZone extends SimpleStreamableObject
    {
        /** The descriptive place name indicating this starting point. */
        public String descrip;

        /** The id of the zone in which to place the player. */
        public int zoneId;

        /** The scene in the zone in which to place the player. */
        public int sceneId;

        /**
         * Builds a starting point from its place description, zone id and scene id.
         */
        public StartingZone (String descrip, int zoneId, int sceneId)
        {
            this.descrip = descrip;
            this.zoneId = zoneId;
            this.sceneId = sceneId;
        }

        /**
         * No-arg constructor for the unserializer. Fields stay null or 0 until read.
         */
        public StartingZone ()
        {
        }
    }

    /** The starting zones. */
    public StartingZone[] zones;

    /** The number of crew issues on which the player needs to vote. */
    public int newIssues;

    /**
     * No-arg constructor for the unserializer. zones stays null and newIssues 0 until read or set.
     */
    public SessionBootstrap ()
    {
    }
}
