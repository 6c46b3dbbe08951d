package com.garrotia.yohoho.island.data;

import java.awt.Rectangle;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A new deed's plot may not overlap a plot already taken; plots that only touch are free.
 */
public class LandPlotTest
{
    @Test
    public void overlappingPlotsIntersect ()
    {
        LandPlot taken = new LandPlot(10, 10, 4, 3);
        assertTrue(new LandPlot(12, 11, 4, 4).intersects(taken));
        assertTrue(new LandPlot(11, 11, 1, 1).intersects(taken));
        assertTrue(new LandPlot(0, 0, 30, 30).intersects(taken));
        // sharing an edge or a corner is no overlap
        assertFalse(new LandPlot(14, 10, 2, 3).intersects(taken));
        assertFalse(new LandPlot(10, 13, 4, 2).intersects(taken));
        assertFalse(new LandPlot(6, 7, 4, 3).intersects(taken));
        // an empty plot overlaps nothing
        assertFalse(new LandPlot(11, 11, 0, 2).intersects(taken));
        assertEquals(taken, new LandPlot(new Rectangle(10, 10, 4, 3)));
    }
}
