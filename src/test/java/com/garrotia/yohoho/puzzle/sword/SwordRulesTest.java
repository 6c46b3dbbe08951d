/*
 * Exercises sword-game rules on 6 by 13 boards. It covers how BlockFinder groups same-colored
 * squares into blocks, and which pieces StrikeFinder sets to explode around a wild piece and in
 * what depth order. It also checks a two-wide sword's rule lookup, and how knocked-out players
 * drop out of SwordObject targeting.
 */
package com.garrotia.yohoho.puzzle.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrotia.puzzle.data.PuzzleObject;
import com.garrotia.yohoho.puzzle.sword.util.BlockFinder;
import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;
import com.garrotia.yohoho.puzzle.sword.util.SwordRules;

import java.util.List;

import org.junit.Test;

public class SwordRulesTest
{
    @Test
    public void sameColoredSquaresJoinIntoBlocks ()
    {
        SwordBoard board = new SwordBoard(6, 13);
        board.setRect(0, 12, 2, 2, 1);
        // This color-1 piece beside the square does not widen the block; only the 2 by 2 square is
        // reported.
        board.setPiece(2, 12, 1);
        board.setPiece(2, 11, 0);

        List blocks = BlockFinder.findBlocks(board);
        assertEquals(1, blocks.size());
        PieceBlock block = (PieceBlock)blocks.get(0);
        assertEquals(1, block.color);
        assertEquals(0, block.left);
        assertEquals(12, block.top);
        assertEquals(2, block.width);
        assertEquals(2, block.height);
        // the finder leaves the board alone; a lone wild piece joins nothing
        assertEquals(1, board.getPiece(0, 12));
        SwordBoard other = new SwordBoard(6, 13);
        other.setPiece(0, 12, 0x41);
        other.setPiece(1, 12, 0x41);
        // With no block formed, findBlocks gives null rather than an empty list.
        assertNull(BlockFinder.findBlocks(other));
    }

    @Test
    public void aWildPieceExplodesItsColorAndBreaksCountersBesideIt ()
    {
        SwordBoard board = new SwordBoard(6, 13);
        board.setBlock(1, 0, 12, 2, 2);
        board.setPiece(2, 12, 1);
        board.setPiece(3, 12, 0x41);        // wild, color 1
        board.setPiece(3, 11, 192);         // a counting down strike piece
        board.setPiece(4, 12, 320);         // metal
        board.setPiece(5, 12, 1);           // behind the metal
        board.setPiece(5, 11, 0x42);        // wild, color 2, touching none of its color

        StrikeFinder.StrikeExplodeInfo info = new StrikeFinder().findExplodingPieces(board);
        // Seven pieces explode, and only one of them is part of a block.
        assertEquals(7, info.pieces.size());
        assertEquals(1, info.blocks.size());
        assertTrue(info.blocks.hasBlockAt(0, 11));
        int lastDepth = 0;
        for (int ii = 0; ii < info.pieces.size(); ii++) {
            StrikeFinder.PieceInfo pinfo = (StrikeFinder.PieceInfo)info.pieces.get(ii);
            // Pieces come back in non-decreasing depth order.
            assertTrue(pinfo.depth >= lastDepth);
            lastDepth = pinfo.depth;
            // Nothing at column 4 or 5 explodes: not the metal, the piece behind it, or the wild
            // piece that touches none of its color.
            assertFalse(pinfo.x >= 4);
            if (pinfo.x < 2) {
                // Every exploding piece in the block's columns 0 and 1 is at depth 2.
                assertEquals(2, pinfo.depth);
            }
        }

        // no wild piece touching its color, no explosion
        board.setPiece(2, 12, 0);
        assertEquals(0, new StrikeFinder().findExplodingPieces(board).pieces.size());
    }

    @Test
    public void aTwoWideSwordsLeftEdgeIsItsFirstColumn ()
    {
        SwordBoard board = new SwordBoard(6, 13);
        board.setPiece(0, 12, SwordPieces.makeStrikePiece(8, 1));
        board.setPiece(1, 12, SwordPieces.makeStrikePiece(9, 1));
        assertEquals(0, new SwordRules().a(board, 1, 12, 0));
    }

    @Test
    public void knockedOutPlayersAreNoLongerTargets ()
    {
        SwordObject sobj = new SwordObject();
        sobj.players = new String[] { "a", "b", "c", "d" };
        sobj.teams = new int[] { 0, 0, 1, 1 };
        sobj.playerStatus = new int[4];
        assertTrue(sobj.isValidTarget(0, 2));
        // Players 0 and 1 share team 0, so player 1 is not a valid target for player 0.
        assertFalse(sobj.isValidTarget(0, 1));

        sobj.playerStatus[2] = PuzzleObject.PLAYER_KNOCKED_OUT;
        assertFalse(sobj.isValidTarget(0, 2));
        assertEquals(1, sobj.getTeamActivePlayerCount(1));
        // With player 2 out, player 3 is the only valid target left for player 0, so the random
        // pick can only be 3.
        assertEquals(3, sobj.getRandomValidTarget(0));

        sobj.playerStatus[3] = PuzzleObject.PLAYER_KNOCKED_OUT;
        assertEquals(0, sobj.getTeamActivePlayerCount(1));
        // -1 once the other team has no active player.
        assertEquals(-1, sobj.getRandomValidTarget(0));
    }
}
