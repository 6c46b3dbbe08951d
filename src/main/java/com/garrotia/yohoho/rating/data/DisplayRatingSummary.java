/*
 * Streamable bundle of a scene oid, user oids and a two-dimensional array of display rating
 * details.
 */
package com.garrotia.yohoho.rating.data;

import com.garrotia.io.SimpleStreamableObject;

public class DisplayRatingSummary extends SimpleStreamableObject
{
    public int sceneOid;
    public int[] userOids;
    public DisplayRatingDetail[][] ratings;
}
