package com.garrotia.yohoho.swing;

import com.garrotia.media.tile.b0;
import com.garrotia.yohoho.YohohoLog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** Renders the tab portion of the sunshine window. */
public class SunshineTabPanel extends JComponent
{
    /**
     * Creates a tab panel for the supplied sunshine panel.
     */
    protected SunshineTabPanel (SunshinePanel tabUI)
    {
        _sunshine = tabUI;
    }

    // documentation inherited
    public void paintComponent (Graphics g)
    {
        super.paintComponent(g);
        Graphics2D gfx = (Graphics2D)g;

        // paint the tab background for the selected tab
        try {
            // The background tile is indexed by the selected position itself.
            _sunshine._tabr.getTile(_sunshine._selidx).paint(gfx, 0, 0);

            // paint the tabs over that, using the selected imagery for the selected tab
            for (int ii = 0; ii < 5; ii++) {
                // Five tabs are painted in display order, each at 0,0 over the last. Tile 7 + id
                // is the normal image and tile 14 + id is the selected one; id 2 gives 9, or 16
                // when selected.
                int tidx = 7 + _sunshine._order[ii] +
                    ((_sunshine._selidx == ii) ? 7 : 0);
                _sunshine._tabr.getTile(tidx).paint(gfx, 0, 0);
            }
        } catch (b0 e) {
            YohohoLog.logDebug("Failure painting sunshine tab " + e);
        }
    }

    // documentation inherited
    public String getToolTipText (MouseEvent event)
    {
        int tabIdx = _sunshine.getTabIndex(event);
        if (tabIdx == -1) {
            return null;
        }
        // -1 means the pointer is over no tab. Otherwise the tip key uses the tab's id from
        // _order, not its position.
        return _sunshine._msgs.c("t.suntab" + _sunshine._order[tabIdx]);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(150, 57);
    }

    /** The panel whose tabs are displayed. */
    private final SunshinePanel _sunshine;
}
