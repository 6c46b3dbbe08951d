package com.garrotia.yohoho.puzzle.sword.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.yohoho.puzzle.sword.SwordBoard;
import com.garrotia.yohoho.puzzle.sword.SwordBoardConstants;
import com.garrotia.yohoho.puzzle.sword.SwordLog;

/**
 * Drop rules for sword puzzle boards.
 */
public class SwordRules
    implements bx0, SwordBoardConstants
{
    // documentation inherited from interface bx0
    public boolean a ()
    {
        return false;
    }

    // documentation inherited from interface bx0
    public boolean a (int gem)
    {
        // Any value but -1, the empty cell, is accepted.
        return gem != -1;
    }

    /**
     * Returns whether the specified gem matches variant two,
     * either as a variant piece or as a sword piece.
     */
    public boolean b (int gem)
    {
        return (SwordPieces.matchesVariant(gem, 2) ||
                SwordPieces.isSwordVariant(gem, 2));
    }

    // documentation inherited from interface bx0
    public boolean a (boolean lSwapping,
                        int gem, boolean lSrc)
    {
        // sources must be present and, unless swapping, free of
        // variant and sword bits; when swapping, targets may not
        // match variant one
        if (lSrc) {
            return ((gem != -1) &&
                    (lSwapping ||
                     (!SwordPieces.isVariantPiece(gem) &&
                      !SwordPieces.isSwordPiece(gem))));

        } else {
            // Outside a swap every target is accepted.
            return !lSwapping ||
                (!SwordPieces.matchesVariant(gem, 1) &&
                 !SwordPieces.isSwordVariant(gem, 1));
        }
    }

    // documentation inherited from interface bx0
    public int a (DropBoard plainBoard,
                        int col, int row, int edir)
    {
        SwordBoard board = (SwordBoard) plainBoard;
        // The cast requires a SwordBoard. Direction 0 asks for edge 3 and direction 1 for edge 4.
        // Sword pieces pass true for the extra flag.
        int piece = board.getPiece(col, row);
        boolean sword = SwordPieces.isSwordPiece(piece);
        switch (edir) {
        case 0:
            return board.getBlockEdge(col, row, 3, sword);
        case 1:
            return board.getBlockEdge(col, row, 4, sword);
        default:
            SwordLog.logError(
                "Unknown edge direction [dir=" + edir + "].");
        }
        // Any other direction is logged and answered with -1.
        return -1;
    }
}
