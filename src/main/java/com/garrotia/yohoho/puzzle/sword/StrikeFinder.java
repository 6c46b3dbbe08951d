package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Finds the pieces of a sword board that explode. A wild piece touching a piece of its own
 * color (plain, wild or part of a block) sets it off: it explodes along with every piece of
 * its color joined to it, a block going all at once. The explosion spreads one step at a time
 * from the wild piece, and breaks the strike pieces it touches, all but metal ones.
 */
public class StrikeFinder
    implements StrikeVisitor
{
    /** A piece that explodes, and how many steps the explosion took to reach it. */
    public static class PieceInfo
    {
        public int x, y, piece, depth;

        public PieceInfo (int x, int y, int piece, int depth)
        {
            this.x = x;
            this.y = y;
            this.piece = piece;
            this.depth = depth;
        }
    }

    /** The pieces that explode, nearest the wild pieces first, and the blocks among them. */
    public static class StrikeExplodeInfo
    {
        /** The {@link PieceInfo} of each exploding piece, in order of depth. */
        public List pieces = new ArrayList();

        /** The blocks that explode. */
        public BlockList blocks = new BlockList();
    }

    /**
     * Returns the pieces of the board that explode.
     */
    public StrikeExplodeInfo findExplodingPieces (SwordBoard board)
    {
        _board = board;
        _info = new StrikeExplodeInfo();
        _seen = new boolean[board.getWidth()][board.getHeight()];

        for (int yy = 0; yy < board.getHeight(); yy++) {
            for (int xx = 0; xx < board.getWidth(); xx++) {
                int piece = board.getPiece(xx, yy);
                if (SwordPieces.isWildPiece(piece) && !_seen[xx][yy] &&
                    touchesColor(xx, yy, SwordPieces.getColor(piece))) {
                    explode(xx, yy, piece);
                }
            }
        }

        // the strike pieces beside the explosion break with it
        for (int ii = 0, nn = _info.pieces.size(); ii < nn; ii++) {
            PieceInfo info = (PieceInfo)_info.pieces.get(ii);
            for (int dd = 0; dd < 4; dd++) {
                int nx = info.x + DX[dd], ny = info.y + DY[dd];
                int piece = board.getPiece(nx, ny);
                if (board.inBounds(nx, ny) && !_seen[nx][ny] &&
                    SwordPieces.isStrikePiece(piece) && !SwordPieces.isMetalPiece(piece)) {
                    _seen[nx][ny] = true;
                    _info.pieces.add(new PieceInfo(nx, ny, piece, info.depth + 1));
                }
            }
        }

        // a stable sort keeps the pieces of each depth together, in the order found
        Collections.sort(_info.pieces, BY_DEPTH);
        StrikeExplodeInfo info = _info;
        _board = null;
        _info = null;
        _queue.clear();
        return info;
    }

    // from interface StrikeVisitor
    public void onStrike (int sx, int sy, int piece)
    {
        add(sx, sy, piece, _depth);
    }

    /**
     * Explodes the wild piece at the given cell and every piece of its color joined to it.
     */
    protected void explode (int x, int y, int wild)
    {
        int color = SwordPieces.getColor(wild);
        add(x, y, wild, 0);
        while (!_queue.isEmpty()) {
            PieceInfo info = (PieceInfo)_queue.removeFirst();
            for (int dd = 0; dd < 4; dd++) {
                int nx = info.x + DX[dd], ny = info.y + DY[dd];
                int piece = _board.getPiece(nx, ny);
                if (!_board.inBounds(nx, ny) || _seen[nx][ny] || !matches(color, piece)) {
                    continue;
                }
                PieceBlock block = SwordPieces.isVariantPiece(piece) ?
                    getBlock(nx, ny, color) : null;
                if (block == null) {
                    add(nx, ny, piece, info.depth + 1);
                } else {
                    // the whole block goes at once
                    _info.blocks.add(block);
                    _depth = info.depth + 1;
                    block.forEachCell(_board, this);
                }
            }
        }
    }

    /**
     * Returns the block holding the given cell, or null if its edges can't be found.
     */
    protected PieceBlock getBlock (int x, int y, int color)
    {
        int left = _board.getBlockEdge(x, y, 3), right = _board.getBlockEdge(x, y, 4);
        int top = _board.getBlockEdge(x, y, 1), bottom = _board.getBlockEdge(x, y, 2);
        if (!_board.inBounds(left, top) || !_board.inBounds(right, bottom)) {
            return null;
        }
        return new PieceBlock(color, left, bottom, right - left + 1, bottom - top + 1);
    }

    /**
     * Records an exploding piece, unless it already was.
     */
    protected void add (int x, int y, int piece, int depth)
    {
        if (!_board.inBounds(x, y) || _seen[x][y]) {
            return;
        }
        _seen[x][y] = true;
        PieceInfo info = new PieceInfo(x, y, piece, depth);
        _info.pieces.add(info);
        _queue.add(info);
    }

    /**
     * Returns whether a piece of the color lies beside the given cell.
     */
    protected boolean touchesColor (int x, int y, int color)
    {
        for (int dd = 0; dd < 4; dd++) {
            if (matches(color, _board.getPiece(x + DX[dd], y + DY[dd]))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the piece is one that explodes with pieces of the given color.
     */
    protected static boolean matches (int color, int piece)
    {
        return (piece != -1) && !SwordPieces.isStrikePiece(piece) &&
            SwordPieces.getColor(piece) == color;
    }

    /** The board being searched. */
    protected SwordBoard _board;

    /** The result being gathered. */
    protected StrikeExplodeInfo _info;

    /** The cells already found to explode. */
    protected boolean[][] _seen;

    /** The exploding pieces whose neighbours are still to be looked at. */
    protected LinkedList _queue = new LinkedList();

    /** The depth given to the cells of a block being added. */
    protected int _depth;

    /** The four neighbours of a cell. */
    protected static final int[] DX = { -1, 1, 0, 0 }, DY = { 0, 0, -1, 1 };

    /** Orders pieces by the depth the explosion reached them at. */
    protected static final Comparator BY_DEPTH = new Comparator() {
        public int compare (Object o1, Object o2) {
            return ((PieceInfo)o1).depth - ((PieceInfo)o2).depth;
        }
    };
}
