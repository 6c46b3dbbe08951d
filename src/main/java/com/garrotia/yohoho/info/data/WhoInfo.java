/*
 * Carries a streamable snapshot of who is online: a total user count, the user names in each
 * place, name-and-occupant summaries for islands and archipelagos, and vessel summaries that add a
 * pilot name. Greeter and ocean master names are plain string arrays.
 */
package com.garrotia.yohoho.info.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information on who is online and where.
 */
public class WhoInfo extends SimpleStreamableObject
{
    public static class PlaceSummary extends SimpleStreamableObject {
        public String name;
        public int occupants;
        public PlaceSummary (String name, int occupants) {
            this.name = name;
            this.occupants = occupants;
        }
        /**
         * Leaves name null and occupants at zero.
         */
        public PlaceSummary () {
        }
    }

    /**
     * Adds a pilot name to the name and occupant count inherited from PlaceSummary.
     */
    public static class VesselInfo extends PlaceSummary {
        public String pilot;
        public VesselInfo (String name, int occupants, String pilot) {
            super(name, occupants);
            this.pilot = pilot;
        }
        public VesselInfo () {
        }
    }

    /**
     * Unlike a summary, lists every user name in the place instead of a count.
     */
    public static class PlaceDetail extends SimpleStreamableObject {
        public String name;
        public String[] users;
        public PlaceDetail (String name, String[] users) {
            this.name = name;
            this.users = users;
        }
        public PlaceDetail () {
        }
    }

    /** The total number of users online. */
    public int userCount;

    public Object location;

    /** Information about each bit of place that includes users. */
    public PlaceDetail[] places;

    public PlaceSummary[] islands;

    public VesselInfo[] crewVessels;

    public VesselInfo[] vessels;

    public PlaceSummary[] archipelagos;

    public String[] greeters;

    public String[] oceanMasters;
}
