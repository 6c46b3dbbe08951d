package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.whirled.zone.data.ZoneSummary;

/**
 * Extends the zone summary with information specific to the vessel code.
 */
public class VesselZoneSummary extends ZoneSummary
{
    /** The oid of the {@link VesselObject} for this vessel. */
    public int vesselOid;
}
