// Stand-in for the engine's zone observer (told of moves between zones).
package com.garrotia.whirled.zone.client;

import com.garrotia.whirled.zone.data.ZoneSummary;

public interface gb
{
    /** A move to the zone was asked for. */
    void b (int zoneId);

    /** The move completed; this is the new zone. */
    void a (ZoneSummary summary);

    /** The move failed. */
    void e (String reason);
}
