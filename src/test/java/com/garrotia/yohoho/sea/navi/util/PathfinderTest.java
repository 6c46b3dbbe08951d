/*
 * Checks that Pathfinder.findRoute returns a route as one array of x,y byte pairs over the grid's
 * visited nodes, returns null when the destination can't be reached from them, and, given a map
 * through its second iterator, routes on along the map's coordinates.
 */
package com.garrotia.yohoho.sea.navi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.garrotia.yohoho.sea.navi.data.Map;
import com.garrotia.yohoho.sea.navi.data.SectorGrid;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PathfinderTest
{
    @Test
    public void routesOnlyThroughWellSailedWatersAndMaps ()
    {
        // a channel running north-east from (0,0), across a sector boundary, well sailed but
        // for one node seen only once
        SectorGrid grid = new SectorGrid();
        byte[][] channel = { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 } };
        for (byte[] node : channel) {
            // Each channel node is visited twice, while (16,16) below gets only a single visit.
            grid.visitNode2(node[0], node[1], (byte)5, -1);
            grid.visitNode2(node[0], node[1], (byte)5, -1);
        }
        grid.visitNode2((byte)16, (byte)16, (byte)1, -1);

        Pathfinder finder = new Pathfinder(
            grid, Collections.emptyList().iterator(), Collections.emptyList().iterator());
        // Five nodes make ten bytes, start first and destination last.
        assertArrayEquals(new byte[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 },
                          finder.findRoute((byte)0, (byte)0, (byte)4, (byte)4));
        assertNull(finder.findRoute((byte)0, (byte)0, (byte)17, (byte)17));

        // a map in the pocket opens the way on to (17,17)
        Map map = new Map();
        map.coords = new byte[] { 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13,
                                  14, 14, 15, 15, 16, 16 };
        finder = new Pathfinder(grid, Collections.emptyList().iterator(),
                                Arrays.asList(new Object[] { map }).iterator());
        byte[] route = finder.findRoute((byte)0, (byte)0, (byte)17, (byte)17);
        // Only the last two pairs are checked: the map's coordinates end at (16,16), and the route
        // then steps to (17,17).
        assertArrayEquals(new byte[] { 16, 16, 17, 17 },
                          Arrays.copyOfRange(route, route.length - 4, route.length));
    }
}
