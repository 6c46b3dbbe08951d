package com.garrotia.yohoho.puzzle.duty.bilge.util;

import static org.junit.Assert.assertEquals;

import com.garrotia.puzzle.drop.data.ByteDropBoard;
import com.garrotia.puzzle.drop.data.Segment;

import java.util.Arrays;

import org.junit.Test;

public class ScoreTrackerTest
{
    @Test
    public void firstPassMultipliesBySegmentCountAndCascadesWeighBySize ()
    {
        ScoreTracker tracker = new ScoreTracker();

        // two three-piece segments at once: (3 + 3) * 3
        assertEquals(18, tracker.scoreSegments(Arrays.asList(new Segment[] {
            new Segment(0, 0, 0, 3), new Segment(1, 5, 5, 3) })));

        // the first cascade doubles the sum of the sizes, later ones don't
        assertEquals(14, tracker.scoreSegments(Arrays.asList(new Segment[] {
            new Segment(0, 0, 0, 3), new Segment(0, 0, 1, 4) })));
        assertEquals(5, tracker.scoreSegments(Arrays.asList(new Segment[] {
            new Segment(0, 0, 0, 5) })));
        assertEquals(37, tracker.totalScore);

        // a new game scores a lone five-piece segment as a first pass again
        tracker.reset();
        assertEquals(8, tracker.scoreSegments(Arrays.asList(new Segment[] {
            new Segment(0, 0, 0, 5) })));

        // clearing earns a point for each piece, none for an empty cell
        ByteDropBoard board = new ByteDropBoard(3, 1);
        board.setPiece(0, 0, 2);
        board.setPiece(2, 0, 4);
        for (int xx = 0; xx < 3; xx++) {
            tracker.clearPiece(board, xx, 0);
        }
        assertEquals(-1, board.getPiece(2, 0));
        assertEquals(2, tracker.collectPending());
        assertEquals(10, tracker.totalScore);
    }
}
