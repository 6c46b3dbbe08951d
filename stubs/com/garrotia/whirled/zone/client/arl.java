// Stand-in for the engine's zone adapter (a zone observer that needs only some of the calls).
package com.garrotia.whirled.zone.client;

import com.garrotia.whirled.zone.data.ZoneSummary;

public class arl implements gb
{
    public void b (int zoneId) { }

    public void a (ZoneSummary summary) { }

    public void e (String reason) { }
}
