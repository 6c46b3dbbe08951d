/*
 * Supplies piece constraints that restrict nothing: no piece is ever blocked, any index other than
 * -1 counts as filled, and a placement is valid unless it is an x placement with piece type -1.
 */
package com.garrotia.yohoho.puzzle.duty.bilge.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.util.PieceConstraints;
import com.garrotia.yohoho.puzzle.duty.bilge.BilgeBoardData;
import com.garrotia.yohoho.puzzle.duty.bilge.BilgeLog;

/**
 * Blocks nothing.
 */
public class NullPieceConstraints
    implements PieceConstraints, BilgeBoardData
{
    // from PieceConstraints
    public boolean isFree ()
    {
        return true;
    }

    // from PieceConstraints
    public boolean isPieceFilled (int index)
    {
        // A value of -1 marks an empty cell, so every other index counts as filled.
        return (index != -1);
    }

    // from PieceConstraints
    public boolean isPieceBlocked (int index)
    {
        return false;
    }

    // from PieceConstraints
    public boolean isValidPlacement (boolean directional,
                                     int pftype, boolean is_x)
    {
        if (is_x) {
            // An x placement needs a real piece type, so a pftype of -1 is refused.
            return (pftype != -1);

        } else {
            return true;
        }
    }

    // from PieceConstraints
    public int getConstrainedEdge (DropBoard board, int px, int py, int pftype)
    {
        // With no constraints there is no edge to report, so the call is logged and -1 returned.
        BilgeLog.debug("Piece dropper getConstrainedEdge() called but" +
                       " no possible piece constraints!");
        return -1;
    }
}
