/*
 * Holds three int arrays of rating data plus a transient stamp. clone returns a copy whose arrays
 * are separate, so writing into one copy's arrays leaves the other unchanged.
 */
package com.garrotia.yohoho.rating.data;

import com.samskivert.util.a7;

/**
 * Contains information required to compute a rating.
 */
public class RatingDetail implements Cloneable
{
    public int[] ratingsA;

    public int[] ratingsB;

    public int[] ratingsC;

    @Override
    public Object clone () {
        try {
            RatingDetail detail = (RatingDetail)super.clone();
            // super.clone copies only the array references, so each array is cloned here; a null
            // array would throw NullPointerException.
            detail.ratingsA = (int[])ratingsA.clone();
            detail.ratingsB = (int[])ratingsB.clone();
            detail.ratingsC = (int[])ratingsC.clone();
            return detail;
        } catch (CloneNotSupportedException cnse) { // never
            throw new RuntimeException("RatingDetail.clone() not supported?!");
        }
    }

    public String toString () {
        return a7.b(this);
    }

    transient protected long stamp = 0L;
}
