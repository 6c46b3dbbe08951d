package com.garrotia.yohoho.puzzle.duty.navi.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.yohoho.puzzle.duty.navi.NaviListener;
import com.garrotia.yohoho.puzzle.duty.navi.NaviLog;

/**
 * Allows the user to drop any colored piece anywhere on the ring
 * board. Nothing fancy.
 */
public class UnconstrainedPieceDropper
    implements bx0, NaviListener
{
    // documentation inherited from interface
    public boolean a (int piece)
    {
        // Any real piece may be dropped; only -1, the empty value, is refused.
        return (piece != -1);
    }

    // documentation inherited from interface
    public boolean b (int piece)
    {
        return false;
    }

    // documentation inherited from interface
    public boolean a ()
    {
        return false;
    }

    // documentation inherited from interface
    public int a (
        DropBoard board, int col, int row, int edge)
    {
        // a() above always reports no constraints, so this path is not expected; it logs and
        // returns -1.
        NaviLog.logWarning(
            "Piece dropper getConstrainedEdge() called but no " +
            "possible piece constraints!");
        return -1;
    }

    // documentation inherited from interface
    public boolean a (
        boolean constrained, int piece, boolean contiguous)
    {
        // Non-contiguous drops are always allowed; contiguous ones follow the single-piece rule.
        return contiguous ? a(piece) : true;
    }
}
