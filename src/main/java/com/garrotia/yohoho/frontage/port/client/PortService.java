package com.garrotia.yohoho.frontage.port.client;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$1;

/**
 * Provides a means to allow the caller to determine what vessels are
 * currently docked in the port and to enter their chosen vessel.
 */
public interface PortService extends b3
{
    /** One vessel's entry in the vessel location report. */
    public static class VesselLocationRec 
        extends SimpleStreamableObject
        implements Comparable 
    {
        public String vesselName;
        public String vesselClass;
        public boolean inPort;
        public String islandName;

        /**
         * No-argument constructor for unserialization.
         */
        public VesselLocationRec () { }
        public VesselLocationRec (String vesselName, String vesselClass, 
                                  boolean inPort, String islandName)
        {
            this.vesselName = vesselName;
            this.vesselClass = vesselClass;
            this.inPort = inPort;
            this.islandName = islandName;
        }

        // documentation inherited from interface Comparable
        public int compareTo (Object other) 
        {
            // Comparing with anything other than a VesselLocationRec throws ClassCastException.
            VesselLocationRec that = (VesselLocationRec) other;
            // Orders by vesselName alone with String.compareTo, so the order is case-sensitive,
            // records with equal names compare as equal, and a null vesselName throws
            // NullPointerException.
            return this.vesselName.compareTo(that.vesselName);
        }
    }

    /**
     * Requests information on the vessels currently docked in this port.
     * The results will be returned by calling {@link 
     * PortListener#gotPortInfo} on the supplied listener or its
     * requestFailed method if something goes awry.
     */
    void getPortInfo (av caller, int sceneId, PortListener listener);

    /**
     * Requests a ferry ride to the specified island.
     */
    void takeFerryRide (av caller, int islandId, b3$1 listener);

    /**
     * Requests a report on the recently known location of all vessels.
     * The results are returned by calling {@link 
     * PortListener#gotVesselLocationReport}.
     */
    void getVesselLocationReport (av caller, PortListener listener);
}
