// Stand-in for the engine's iso scene metrics.
package com.garrotia.miso.util;

public class MisoSceneMetrics
{
    /** Tile width and height in pixels, and their halves. */
    public int a, b, c, d;

    public MisoSceneMetrics (int tilewid, int tilehei)
    {
        a = tilewid;
        b = tilehei;
        c = tilewid / 2;
        d = tilehei / 2;
    }
}
