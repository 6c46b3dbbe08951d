package com.garrotia.yohoho.puzzle.duty.sail.util;

import com.garrotia.puzzle.drop.util.a2y;
import com.garrotia.yohoho.puzzle.duty.sail.SailLog;
import com.garrotia.yohoho.puzzle.duty.sail.SailTarget;

/**
 * Useful methods for dealing with sail pieces.
 */
public class SailPieces
    implements SailTarget
{
    /**
     * Returns the color of the given piece, or -1 for an empty piece.
     */
    public static int getColor (int piece)
    {
        switch (piece) {
        case -1:
            return -1;

        default:
            // Each color owns 8 consecutive ids, so piece 19 is color 2.
            return piece / 8;
        }
    }

    /**
     * Checks if two pieces are the same color.
     */
    public static boolean sameColor (int piece1, int piece2)
    {
        return getColor(piece1) == getColor(piece2);
    }

    /**
     * Makes a piece with the color of the given piece and the given tile.
     */
    public static int makePiece (int piece, int tile)
    {
        // For example, a piece of color 2 with tile 3 gives 19.
        return (getColor(piece) * 8) + tile;
    }

    /**
     * Orients the given piece to the specified direction, if the piece has a
     * particular orientation (or any orientation at all).
     */
    public static int orientPiece (int piece, int orient)
    {
        // Tiles 0 to 4 are rebuilt in the new orientation; tiles 5 and above are returned
        // unchanged.
        if ((piece % 8) < 5) {
            return makeOrientedPiece(getColor(piece), orient);
        }
        return piece;
    }

    /**
     * Makes a piece of the given color in the specified orientation.
     */
    public static int makeOrientedPiece (int color, int orient)
    {
        int tidx;
        // Maps orientation 1 to tile 4, 3 to 1, 5 to 3, 7 to 2, and -1 to 0, the inverse of
        // getOrientation. Any other value is logged and treated as -1.
        switch (orient) {
        default:
            SailLog.logWarning("Invalid piece orientation [orient=" + orient + "].");
            // fall through

        case -1:
            tidx = 0;
            break;

        case 1:
            tidx = 4;
            break;

        case 3:
            tidx = 1;
            break;

        case 5:
            tidx = 3;
            break;

        case 7:
            tidx = 2;
            break;

        }

        return color * 8 + tidx;
    }

    /**
     * Checks if the piece is a connector piece.
     */
    public static boolean isConnector (int piece)
    {
        int tidx = (piece % 8);
        return (tidx >= 1) && (tidx <= 4);
    }

    /**
     * Returns true if the piece is a neutral piece.
     */
    public static boolean isNeutralPiece (int piece)
    {
        return (piece % 8) == 5;
    }

    /**
     * Checks if a piece has a specified orientation (can only be true if it
     * specifically has one in the first place).
     */
    public static boolean hasOrientation (int piece, int orient)
    {
        int porient = getOrientation(piece);
        return (porient == orient);
    }

    /**
     * If a given piece has a specific orientation, it is returned. Otherwise
     * -1 is returned.
     */
    public static int getOrientation (int piece)
    {
        // Only tiles 1 to 4 have an orientation; tile 0 and tiles 5 and up return -1.
        switch (piece % 8) {
        default:
            return -1;

        case 4:
            return 1;

        case 1:
            return 3;

        case 3:
            return 5;

        case 2:
            return 7;
        }
    }

    /**
     * Orients each of the given pieces, stepping the orientation before
     * each piece.
     */
    public static int[] orientPieces (int orient, int[] pieces)
    {
        int len = pieces.length;
        int[] rpieces = new int[len];
        for (int ii=0; ii < len; ii++) {
            // The orientation is stepped before the first piece as well, so no piece gets orient
            // itself. The input array is left unchanged.
            orient = a2y.a(orient, 1,
                                           2);
            rpieces[ii] = orientPiece(pieces[ii], orient);
        }

        return rpieces;
    }
}
