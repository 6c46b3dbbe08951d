package com.garrotia.yohoho.island.data;

import com.garrotia.whirled.zone.data.ZoneSummary;

/**
 * Contains zone-related summary information that is useful on the
 * client.
 */
public class IslandZoneSummary extends ZoneSummary
{
    /** The oid of the island object. */
    public int islandOid;
}
