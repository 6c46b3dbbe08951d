/*
 * Callbacks for a change of barrel direction and column, or of a piece.
 */
package com.garrotia.yohoho.puzzle.duty.gunnery;

public interface BarrelListener
{
    public void onPositionChanged (int direction, int column);

    public void onPieceChanged (GunneryPiece piece);
}
