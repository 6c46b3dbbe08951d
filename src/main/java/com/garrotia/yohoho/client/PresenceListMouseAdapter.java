package com.garrotia.yohoho.client;

import com.samskivert.swing.event.MouseArmingAdapter;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.data.PresenceEntry;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Handles mouse events for a presence list.
 */
class PresenceListMouseAdapter extends MouseArmingAdapter
{
    PresenceListMouseAdapter (PresencePanel panel, Component data)
    {
        super(data);
        _panel = panel;
    }

    // pops up the entry menu for the row under the mouse
    public void clicked (MouseEvent event)
    {
        // initialize our selection to the item under the mouse
        Point p = event.getPoint();
        // locationToIndex gives the nearest row even below the last one, and -1 for an empty list.
        // The bounds check below rejects both.
        int idx = _panel._list.locationToIndex(p);
        // in the case of really wide rows, we want to make sure the
        // cursor is actually *over* a row
        Rectangle bounds = _panel._list.getCellBounds(idx, idx);
        // if the mouse was not actually over a row
        if (bounds == null || !bounds.contains(p)) {
            return;
        }

        // select this entry
        _panel._list.setSelectedIndex(idx);
        // Stored on the panel so the controller's handlers can read which entry the command
        // applies to.
        _panel._selEntry = (PresenceEntry)_panel._list.getSelectedValue();

        // create the instance of our popup menu
        JPopupMenu menu = new JPopupMenu() {
            // The list highlight is cleared when the menu goes away. _selEntry is kept, so a
            // chosen command still sees its entry.
            public void removeNotify() {
                super.removeNotify();
                // clear the selection
                _panel._list.clearSelection();
            }
        };

        // add the appropriate items to the menu
        _panel.addMenuItems(menu, _panel._selEntry);

        // position the menu
        Rectangle mbounds = new Rectangle(menu.getPreferredSize());
        // The menu is placed relative to the client component rather than the list, so it can
        // extend past the list.
        final Component component = _panel._ctx.getClientFrame();
        p = SwingUtilities.convertPoint(event.getComponent(), p, component);
        mbounds.setLocation(p.x, p.y);
        Rectangle wbounds = new Rectangle(component.getSize());
        // The window area is shrunk by 10 pixels in width and height before the menu position is
        // worked out.
        wbounds.width -= 10;
        wbounds.height -= 10;
        Point pos = SwingUtil.fitRectInRect(mbounds, wbounds);
        // popup the menu
        menu.show(component, pos.x, pos.y);
    }

    protected PresencePanel _panel;
}
