package com.garrotia.yohoho.puzzle.duty.gunnery;

/**
 * Receives notifications of changes to a gunnery puzzle piece.
 */
public interface GunneryPieceListener
{
    public void onPieceMoved (GunneryPiece piece);
    /**
     * Not sent while the piece's direction is -1.
     */
    public void onPieceChanged (GunneryPiece piece);
    public void onPieceReady (GunneryPiece piece, boolean fly);
    public void onPieceOverboard (GunneryPiece piece, boolean done);
}
