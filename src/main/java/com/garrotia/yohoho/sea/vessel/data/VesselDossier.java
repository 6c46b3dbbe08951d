package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * What a port knows of a vessel: its recon, where it is and how many pirates are aboard.
 */
public class VesselDossier extends SimpleStreamableObject
{
    /** The vessel's recon record. */
    public VesselRecon recon;

    /** 0 when docked and empty, 1 when docked and manned, 2 at sea, 3 in battle. */
    public byte mode;

    /** The number of pirates aboard. */
    public int crewsize;
}
