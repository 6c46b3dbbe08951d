// Stand-in for the engine's tile set whose rows hold tiles of differing sizes.
package com.garrotia.media.tile;

import java.awt.Rectangle;

public class SwissArmyTileSet extends TileSet {
    public void setTileCounts (int[] counts) {
        _counts = counts;
    }

    public void setWidths (int[] widths) {
        _widths = widths;
    }

    public void setHeights (int[] heights) {
        _heights = heights;
    }

    public int getTileCount () {
        int count = 0;
        for (int ii = 0; _counts != null && ii < _counts.length; ii++) {
            count += _counts[ii];
        }
        return count;
    }

    protected Rectangle computeTileBounds (int index) {
        int y = 0;
        for (int row = 0; row < _counts.length; row++) {
            if (index < _counts[row]) {
                return new Rectangle(index * _widths[row], y, _widths[row], _heights[row]);
            }
            index -= _counts[row];
            y += _heights[row];
        }
        throw new b0("No such tile " + index);
    }

    protected int[] _counts, _widths, _heights;
}
