/*
 * Holds four byte-sized values describing how a rating is shown to players, streamed through its
 * base class, with value equality over all four values and a hash code built from the same four.
 */
package com.garrotia.yohoho.rating.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * Contains information on how a rating is actually presented to players.
 */
public class DisplayRatingDetail extends SimpleStreamableObject
{
    public byte oceanStanding;

    public byte archipelagoStanding;

    public byte experience;

    public byte steps;

    @Override
    public boolean equals (Object other) {
        if (other instanceof DisplayRatingDetail) {
            DisplayRatingDetail drd = (DisplayRatingDetail)other;
            // Equal only when all four bytes match, which keeps equals in step with hashCode since
            // both use exactly these fields.
            return (drd.oceanStanding == oceanStanding)
                    && (drd.archipelagoStanding == archipelagoStanding)
                    && (drd.experience == experience)
                    && (drd.steps == steps);
        }
        return false;
    }

    @Override
    public int hashCode () {
        // Each field is shifted into its own byte lane; for example standings 1 and 2, experience
        // 3 and steps 4 give 0x01020304.
        return (oceanStanding << 24) | (archipelagoStanding << 16) | (experience << 8) | steps;
    }

}
