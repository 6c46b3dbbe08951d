package com.garrotia.whirled.zone.data;

import com.samskivert.util.a7;
import com.garrotia.io.SimpleStreamableObject;

/**
 * A summary of a zone's scenes.
 */
public class ZoneSummary extends SimpleStreamableObject
{
    /** The zone id of the zone summarized herein. */
    public int zoneId;

    /** The human readable name for this zone. */
    public String name;

    /** A summary of the scenes in this zone. */
    public SceneSummary[] scenes;

    /**
     * Replaces the inherited string form with a fixed bracketed layout. A null name prints as
     * "null".
     */
    @Override
    public String toString ()
    {
        return "[zoneId=" + zoneId +
            ", name=" + name +
            ", scenes=" + a7.a(scenes) + "]";
    }
}
