package com.garrotia.yohoho.puzzle.duty.navi.util;

import com.garrotia.puzzle.drop.data.bx2;
import com.garrotia.yohoho.puzzle.duty.navi.NaviListener;
import com.garrotia.yohoho.puzzle.duty.navi.RingBoard;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds chains in the ring board.
 */
public class ChainFinder
    implements NaviListener
{
    /**
     * Finds chains in the supplied board.
     *
     * @param board the ring board in which to find chains.
     * @param scorer a object to notify of chains as they are found.
     */
    public List findChains (RingBoard board, ChainScorer scorer)
    {
        int ringCount = board.getRingCount();
        _chains.clear();

        // find horizontal chains
        for (int ringidx = 0; ringidx < ringCount; ringidx++) {
            // Starting where the run holding octant 0 begins keeps a run that wraps past octant 7
            // from being split into two scans and reported twice.
            int octidx = findRingStart(board, ringidx);
            for (int len = 0, flen = 0; len < 6;
                len += flen) {
                flen = scanChain(board, 0, octidx,
                                 ringidx);
                // Each scan moves past the whole run it found, wrapping modulo 8, so the next scan
                // starts on a different piece.
                octidx = (octidx + flen) % 8;
            }
        }

        // find vertical chains
        for (int octidx = 0; octidx < 8; octidx++) {
            // Each step skips the run just scanned toward ring 0; an empty cell yields 1, so the
            // walk always moves down.
            for (int ringidx = ringCount - 1; ringidx > -1;
                ringidx -= scanChain(board, 1, octidx,
                                     ringidx)) {
            }
        }

        // score the chains found, each as a segment
        int size = _chains.size();
        for (int ii = 0; ii < size; ii++) {
            // Each chain is applied in mode 1 so its cleared cells count as one segment. Returning
            // to mode 0 scores it, and must happen before the next chain because the scorer
            // refuses to switch between two nonzero modes.
            bx2 bx = (bx2) _chains.get(ii);
            scorer.setScoringMode(1);
            board.applyOp(bx.a, bx.b, bx.c, bx.d, scorer);
            scorer.setScoringMode(0);
        }

        // This is the finder's own list, so the next call clears it.
        return _chains;
    }

    /**
     * Starts scanning for a chain from the specified starting position. If
     * a chain is found, it will be added to the _chains list.
     *
     * @return the length of the chain that was found.
     */
    protected int scanChain (
        RingBoard board, int dir, int octidx, int ringidx)
    {
        int piece = board.getPiece(octidx, ringidx);
        if (piece == -1) {
            // An empty cell starts no chain; returning 1 moves the caller on by one cell.
            return 1;
        }

        // scan for chain members
        int len = 1;
        if (dir == 0) {
            // At most 8 cells including the start, so a ring holding a single piece gives a length
            // of 8 and does not wrap onto itself.
            for (int ii = 1; ii < 8; ii++) {
                int coidx = ((octidx + ii) % 8);
                int opiece = board.getPiece(coidx, ringidx);
                if (opiece == -1 || opiece != piece) {
                    break;
                }
                len++;
            }

        } else {
            // scan the lower-indexed rings in this octant
            int ringCount = board.getRingCount();
            for (int sridx = ringidx-1; sridx >= 0; sridx--) {
                int opiece = board.getPiece(octidx, sridx);
                if (opiece == -1 || opiece != piece) {
                    break;
                }
                len++;
            }
        }

        // add the chain if it meets the minimum length requirement
        if (len >= 3) {
            // Only runs of 3 or more are kept, recorded as direction, start octant, start ring and
            // length.
            bx2 bx = new bx2(dir, octidx, ringidx, len);
            _chains.add(bx);
        }

        return len;
    }

    /**
     * Finds the octant index suitable for starting a horizontal chain scan
     * at, returning the index of the starting octant at the specified ring.
     */
    protected int findRingStart (RingBoard board, int ringidx)
    {
        // walk backwards around the ring from the first octant to find
        // where the run containing the first octant's piece begins

        int octidx = 0;
        int piece = board.getPiece(octidx, ringidx);
        if (piece == -1) {
            // An empty first cell needs no backing up, so the scan starts at octant 0.
            return octidx;
        }

        for (int ii = 0; ii < 8; ii++) {
            octidx--;
            if (octidx < 0) {
                octidx = 7;
            }
            int opiece = board.getPiece(octidx, ringidx);
            if (opiece == -1 || opiece != piece) {
                // we've found the start of the chain
                return (octidx + 1) % 8;
            }
        }

        // Every octant held the same piece; after eight steps back, octidx is 0 again.
        return octidx;
    }

    protected ArrayList _chains = new ArrayList();
}
