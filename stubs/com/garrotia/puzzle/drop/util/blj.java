// Stand-in for the engine's finder of matched segments on a drop board.
package com.garrotia.puzzle.drop.util;

import com.garrotia.puzzle.drop.data.DropBoard;
import com.garrotia.puzzle.drop.data.DropBoard$1;
import com.garrotia.puzzle.drop.data.bx2;

import java.util.ArrayList;
import java.util.List;

public class blj
{
    public blj (blj$1 matcher) {
        _matcher = matcher;
    }

    /**
     * Finds every row and column run of matching pieces at least as long as the matcher asks,
     * then applies the operation to each run's cells; returns the runs.
     */
    public List a (DropBoard board, DropBoard$1 op) {
        List found = new ArrayList();
        int wid = board.getWidth(), hei = board.getHeight();
        for (int yy = 0; yy < hei; yy++) {
            for (int xx = 0; xx < wid; ) {
                int len = runLength(board, xx, yy, 1, 0);
                if (len >= _matcher.a()) {
                    found.add(new bx2(0, xx, yy, len));
                }
                xx += len;
            }
        }
        for (int xx = 0; xx < wid; xx++) {
            for (int yy = hei - 1; yy >= 0; ) {
                int len = runLength(board, xx, yy, 0, -1);
                if (len >= _matcher.a()) {
                    found.add(new bx2(1, xx, yy, len));
                }
                yy -= len;
            }
        }
        for (int ii = 0; ii < found.size(); ii++) {
            bx2 seg = (bx2)found.get(ii);
            board.applyOp(seg.a, seg.b, seg.c, seg.d, op);
        }
        return found;
    }

    /** Returns the length (at least 1) of the run of matching pieces from the given cell. */
    protected int runLength (DropBoard board, int col, int row, int dx, int dy) {
        int piece = board.getPiece(col, row), len = 1;
        if (piece == -1) {
            return 1;
        }
        for (int xx = col + dx, yy = row + dy; board.inBounds(xx, yy); xx += dx, yy += dy) {
            int other = board.getPiece(xx, yy);
            if (other == -1 || !_matcher.a(piece, other)) {
                break;
            }
            len++;
        }
        return len;
    }

    protected blj$1 _matcher;
}
