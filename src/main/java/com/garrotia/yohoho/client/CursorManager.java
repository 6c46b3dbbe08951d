package com.garrotia.yohoho.client;

import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.tile.UniformTileSet;
import com.garrotia.util.cv;
import com.garrotia.yohoho.YohohoLog;

import java.awt.Cursor;
import java.awt.Point;

/**
 * Manages the client's mouse cursors.
 */
public class CursorManager
{
    /** The loaded cursors. */
    protected static Cursor[] cursors;

    /**
     * Fetches and returns a reference to the cursor image requested.
     */
    public static Cursor getCursor (int cursor)
    {
        // load up the cursors if need be
        if (cursors == null) {
            loadCursors();
        }

        // Checked against hotspots, which has the same length as cursors. A bad index logs a stack
        // trace and falls back to cursor 12.
        if (cursor < 0 || cursor >= hotspots.length) {
            YohohoLog.logDebug("Requested invalid cursor " + cursor + ".");
            Thread.dumpStack();
            cursor = 12;
        }

        return cursors[cursor];
    }

    /**
     * Fetches the cursor for an oriented "walk in this direction."
     */
    public static Cursor getOrientedCursor (int orient)
    {
        // load up the cursors if need be
        if (cursors == null) {
            loadCursors();
        }

        // step around from the first walk orientation to find the offset
        // of the requested one
        int torient = 7, offset = 0;
        // Walk cursors occupy indexes 4 to 11, with orientation 7 at index 4. An orientation never
        // reached stops at offset 8, which gives cursor 12.
        while (torient != orient && offset < 8) {
            torient = cv.a(torient, 2);
            offset++;
        }
        return cursors[4 + offset];
    }

    /**
     * Load up the images used to represent each cursor.
     */
    protected static void loadCursors ()
    {
        int count = hotspots.length;

        // don't try again if we've already failed once
        if (cursors != null) {
            return;
        }
        // Assigned before loading, so a failed load is never retried.
        cursors = new Cursor[count];

        try {
            // load up the tileset
            UniformTileSet per =
                UiFactory.clientGeneral.loadTileSet(
                    "media/yohoho/ui/cursors.png", 24, 24);
            // Tile ii of the 24 by 24 sheet pairs with hotspots[ii].
            for (int ii = 0; ii < count; ii++) {
                cursors[ii] = SwingUtil.createImageCursor(per.getRawTileImage(ii),
                    hotspots[ii]);
            }

        } catch (Exception e) {
            YohohoLog.logError(e);
            // Any failure replaces every slot with the default cursor, including slots already
            // loaded.
            for (int ii = 0; ii < count; ii++) {
                cursors[ii] = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            }
        }
    }

    /** Hot spot offsets for loaded cursors. */
    protected static final Point[] hotspots = {
        new Point(0, 0),
        new Point(7, 9),
        null,
        null,
        new Point(11, 21),
        new Point(5, 19),
        new Point(2, 12),
        new Point(5, 5),
        new Point(11, 3),
        new Point(17, 5),
        new Point(20, 12),
        new Point(17, 19),
        new Point(6, 1),
        new Point(8, 1),
     };
}
