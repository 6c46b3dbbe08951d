// Stand-in for the engine's spot portal (a spot in a scene that leads to a portal in another scene).
package com.garrotia.whirled.spot.data;

public class Portal extends Location
{
    public int portalId;
    public int targetSceneId;
    public int targetPortalId;

    /** The location of this portal. */
    public Location getLocation ()
    {
        return new Location(x, y, orient);
    }

    /** The location of this portal facing the other way (how one arrives through it). */
    public Location getOppLocation ()
    {
        return new Location(x, y, (byte)((orient + 4) % 8));
    }

    public String toString ()
    {
        return "portal " + portalId + super.toString() + "->" + targetSceneId + ":" +
            targetPortalId;
    }
}
