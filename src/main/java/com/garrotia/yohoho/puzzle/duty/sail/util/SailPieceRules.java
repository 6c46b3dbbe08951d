/*
 * Answers the bx0 rule queries by classifying pieces on their tile index (piece % 8), using
 * SailPieces: -1 is empty, tile 5 is neutral and tiles 1–4 are connectors. Edge queries are
 * forwarded to SailBoard.getBlockEdge.
 */
package com.garrotia.yohoho.puzzle.duty.sail.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.yohoho.puzzle.duty.sail.SailBoard;
import com.garrotia.yohoho.puzzle.duty.sail.SailLog;
import com.garrotia.yohoho.puzzle.duty.sail.SailTarget;

/**
 * Rules for this puzzle.
 */
public class SailPieceRules
    implements bx0, SailTarget
{
    // documentation inherited from interface bx0
    public boolean a ()
    {
        return false;
    }

    // documentation inherited from interface bx0
    public boolean a (int piece)
    {
        return (piece != -1) && !SailPieces.isNeutralPiece(piece);
    }

    // documentation inherited from interface bx0
    public boolean b (int piece)
    {
        return SailPieces.isConnector(piece);
    }

    // documentation inherited from interface bx0
    public boolean a (boolean allowConst, int piece, boolean pre)
    {
        // In the pre case the piece must be non-empty and non-neutral, and connectors pass only
        // when allowConst is set. In the other case the only piece rejected under allowConst is a
        // connector whose orientation is not 7, that is, whose tile index is not 2. Piece -1 is
        // not a connector, so it passes.
        if (pre) {
            return (piece != -1) &&
                !SailPieces.isNeutralPiece(piece) &&
                (allowConst || !SailPieces.isConnector(piece));
        } else {
            return !allowConst ||
                !SailPieces.isConnector(piece) ||
                SailPieces.hasOrientation(piece, 7);
        }
    }

    // documentation inherited from interface bx0
    public int a (DropBoard board, int col, int row, int dir)
    {
        // Direction 0 queries edge 1 and direction 1 queries edge 5. Any other direction logs a
        // warning and returns -1, and the board must be a SailBoard or the cast throws.
        switch (dir) {
        case 0:
            return ((SailBoard)board).getBlockEdge(
                col, row, 1);

        case 1:
            return ((SailBoard)board).getBlockEdge(
                col, row, 5);

        default:
            SailLog.logWarning("Unknown edge direction [dir=" + dir + "].");
            return -1;
        }
    }

}
