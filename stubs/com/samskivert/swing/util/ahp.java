// Stand-in for the obfuscated samskivert ProximityTracker: finds the object placed nearest a point.
package com.samskivert.swing.util;

public class ahp extends ProximityTracker
{
    public void a (int x, int y, Object object) { addObject(x, y, object); }

    /** The object nearest (x, y); dist[0] gets its distance. */
    public Object a (int x, int y, int[] dist) { return findClosestObject(x, y, dist); }
}
