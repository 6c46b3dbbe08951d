package com.garrotia.yohoho.puzzle.duty.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.puzzle.data.PieceOrdering;
import com.garrotia.yohoho.rating.util.RatingUtil;

/**
 * Contains a snapshot of a player's performance at a duty.
 */
public class DutyReport extends SimpleStreamableObject
    implements Comparable, PieceOrdering
{
    /** The name and appearance of the player who made this report. */
    public String name;
    public boolean isNPP;
    public short species;
    public int[] charPrint;

    /** The rating of the player in this report. */
    public byte station;

    /** The player's performance. */
    public byte performance;

    /** The player's percentile among the reports. */
    public transient int percentile;

    // documentation inherited from interface Comparable
    public int compareTo (Object o)
    {
        // Sorts descending: higher rating order first, then higher percentile, then higher
        // performance.
        DutyReport that = (DutyReport)o;
        int comp = RatingUtil.getRatingOrder(that.station) -
            RatingUtil.getRatingOrder(this.station);
        if (comp == 0) {
            // Percentile is transient and not streamed; equal ratings with percentiles 80 and 60
            // put the 80 report first.
            comp = that.percentile - this.percentile;
            if (comp == 0) {
                comp = that.performance - this.performance;
            }
        }
        return comp;
    }
}
