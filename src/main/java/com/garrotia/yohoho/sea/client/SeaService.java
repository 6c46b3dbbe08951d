package com.garrotia.yohoho.sea.client;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$2;

/**
 * Provides services for asking about ships and related sorts of things.
 */
public interface SeaService extends b3
{
    /** Instances of which are returned by {@link #getVesselWho}. */
    public static class VesselWhoInfo extends SimpleStreamableObject
    {
        /** The name in question. */
        public String name;

        /** Detailed crew info. */
        public String crew;
        /**
         * These fields are streamed with the record, so adding, removing or reordering them
         * changes the form both ends must agree on.
         */
        public int crewId;
        public String flag;
        public int flagId;

        /** Where they are/were at. */
        public String island;
        public boolean at;

        /** A description of the foe with whom they're currently
         * fighting. */
        public String battleFoe;

        /** A list of occupants of the ship. */
        public String[] occupants;
    }
    
    /**
     * Requests the bearings from our current location, possibly toward
     * a specific set of island ids. The <code>callback</code>
     * will be provided with the result via
     * {@link BearingsCallback#gotBearings} or
     * {@link BearingsCallback#gotBearingsPlus}.
     */
    public void getBearings (av client, int[] islandIds,
        boolean showGroupings, BearingsCallback callback);

    /**
     * Requests information on the crew of the ship with the specified
     * name. The properly populated {@link VesselWhoInfo} record will be
     * provided to the <code>lner</code> or a failure code will be
     * provided indicating why that was not possible.
     */
    public void getVesselWho (av client, String name,
        b3$2 lner);
}
