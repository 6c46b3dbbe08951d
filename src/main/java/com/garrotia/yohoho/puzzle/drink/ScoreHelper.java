package com.garrotia.yohoho.puzzle.drink;

/**
 * Used by the board to report the scoring each time a player places or discards a piece.
 */
public interface ScoreHelper
{
    /**
     * Called when a piece is placed on the board, before any full rows or columns
     * are cleared.
     *
     * @param piece the value of the piece that was placed.
     * @param x the board-relative column on which the piece was placed.
     * @param y the board-relative row on which the piece was placed.
     * @param pidx the player index of the player who placed the piece.
     * @param score the placement score.
     * @param opiece the value of the cell before the piece was placed.
     */
    public void onPlace (
        int piece, int x, int y, int pidx,int score,  int opiece);

    /**
     * Called for each row or column in the board that is cleared by the placement
     * of the last piece. {@link #onPlace} will already have been called with the base
     * value for the move.
     *
     * @param winners the player indexes of the players who won the
     * line (there could be multiple in a tie situation).
     * @param points the points given to each winner for the cleared line.
     * @param axis the axis of the cleared line (0 for a row, 1 for a column).
     * @param index the board-relative row or column index of the
     * cleared line. The <code>axis</code> parameter identifies whether
     * this is a row or a column.
     * @param fresh whether the cell the piece was placed on had not been stained
     * before. Fresh clears are worth more points.
     */
    public void onLineCleared (
        int[] winners, int points, int axis, int index, boolean fresh);

    /**
     * Called if every cell of the board is stained after the placement of a piece.
     *
     * @param winners the player indexes of the players who won the
     * board (there could be multiple in a tie situation).
     * @param points the points given to each winner for the board.
     */
    public void onBoardWon (int[] winners, int points);

    /**
     * Called when the placement has completed and all clears have been
     * computed.
     */
    public void onPlacementDone ();

    /**
     * Called when the specified piece was discarded by the specified player.
     *
     * @param piece the value of the piece that was discarded.
     * @param pidx the player index of the player who discarded the piece.
     */
    public void onDiscard (int piece, int pidx);
}
