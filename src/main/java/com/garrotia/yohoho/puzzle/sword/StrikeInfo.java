package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;

/**
 * Holds on-the-fly and to-be-dropped strike information.
 */
public class StrikeInfo extends SimpleStreamableObject
{
    /** The ID of this strike. */
    public int strikeid;

    /** The strike's width in blocks. */
    public byte width;

    /** The strike's height in blocks. */
    public byte height;

    /** The strike's x-position if it has been dropped. */
    public transient int x;

    /** The strike's y-position if it has been dropped. */
    public transient int y;

    /** Optional orientation. Used during play. */
    public transient int orient;

    /** The pieces that describe its orientation. */
    public transient int[][] pieces;

    /** Used to deserialize strike info. */
    public StrikeInfo ()
    {
    }

    /**
     * Constructs a new sword strike record.
     */
    public StrikeInfo (int strikeid, byte width, byte height)
    {
        this.strikeid = strikeid;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns this strike's total size in blocks.
     */
    public int getArea ()
    {
        // Both bytes are promoted to int before multiplying, so 3 x 2 gives 6 and larger sizes
        // cannot overflow a byte here.
        return width * height;
    }

    /**
     * Returns whether this strike is wider than it is tall.
     */
    public boolean isHorizontal ()
    {
        // A square strike, such as 2 x 2, counts as not horizontal.
        return (width > height);
    }

    public String toString ()
    {
        // The buffer starts with "[" and the next append adds another, so the output reads
        // "[[strikeid=..." and closes with "}]".
        StringBuffer buf = new StringBuffer("[");
        buf.append("[strikeid=").append(strikeid);
        buf.append(", width=").append(width);
        buf.append(", height=").append(height);
        buf.append(", x=").append(x);
        buf.append(", y=").append(y);
        // Any nonzero orient prints as "right".
        buf.append(", orient=").append((orient == 0) ? "left" : "right");
        buf.append(", pieces={");
        // x, y, orient and pieces are transient and are not streamed, so a received strike shows
        // 0s and a null pieces list until play sets them.
        if (pieces == null) {
            buf.append("null");
        } else {
            for (int ii = 0; ii < pieces.length; ii++) {
                if (ii > 0) {
                    buf.append(", ");
                }
                buf.append(SwordPieces.describePieces(pieces[ii]));
            }
        }
        buf.append("}]");
        return buf.toString();
    }
}
