package com.garrotia.yohoho.swing;

import com.garrotia.media.tile.TileSet;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The sunshine window: a strip of up to five tabs over the panel of the selected tab. Each
 * tab has a type (0 to 6) that picks its image and tool tip; the tabs shown are the types that
 * have a panel, in type order.
 */
public class SunshinePanel extends JPanel
{
    public SunshinePanel (YoClientContext ctx)
    {
        super(new BorderLayout());
        setOpaque(false);
        _msgs = ctx.getMessageManager().a("client.general");
        _tabr = UiFactory.clientGeneral.loadTileSet(
            "media/yohoho/world/ui/sidebar_tabs.png", TAB_WIDTH * 5, 57);
        SunshineTabPanel tabs = new SunshineTabPanel(this);
        tabs.setToolTipText("");
        tabs.addMouseListener(new SunshinePressListener(this));
        tabs.addMouseMotionListener(new SunshineDragListener(this));
        add(tabs, BorderLayout.NORTH);
    }

    /**
     * Sets the panel shown by the tab of the given type, adding the tab if it is new.
     */
    public void setTabPanel (int type, JComponent panel)
    {
        JComponent old = (JComponent)_panels.put(type, panel);
        updateOrder();
        if (_selected == type) {
            if (old != null) {
                remove(old);
            }
            _selected = -1;
            selectTab(type);
        }
    }

    /**
     * Shows the tab of the given type; a type with no panel is ignored.
     */
    public void selectTab (int type)
    {
        JComponent panel = (JComponent)_panels.get(type);
        if (panel == null || _selected == type) {
            return;
        }
        if (_selected != -1) {
            remove((JComponent)_panels.get(_selected));
            _previous = _selected;
        }
        _selected = type;
        add(panel, BorderLayout.CENTER);
        updateOrder();
        revalidate();
        repaint();
    }

    /**
     * If the tab of the given type is shown, goes back to the tab shown before it.
     */
    public void deselectTab (int type)
    {
        if (_selected == type && _previous != -1 && _previous != type) {
            selectTab(_previous);
        }
    }

    /**
     * Takes out the tab of the given type, going back to the tab shown before it.
     */
    public void removeTab (int type)
    {
        deselectTab(type);
        JComponent panel = (JComponent)_panels.remove(type);
        if (_selected == type) {
            remove(panel);
            _selected = -1;
        }
        if (_previous == type) {
            _previous = -1;
        }
        updateOrder();
        revalidate();
    }

    /**
     * Returns the position of the tab under the mouse, or -1 if there is none.
     */
    protected int getTabIndex (MouseEvent event)
    {
        int idx = event.getX() / TAB_WIDTH;
        return (event.getX() < 0 || event.getY() < 0 || idx >= _count) ? -1 : idx;
    }

    /**
     * Selects the tab clicked or dragged onto.
     */
    protected void handleMouseEvent (MouseEvent event)
    {
        int idx = getTabIndex(event);
        if (idx != -1) {
            selectTab(_order[idx]);
        }
    }

    /**
     * Works out which tab types are shown, and the position of the selected one.
     */
    protected void updateOrder ()
    {
        _count = 0;
        _selidx = 0;
        for (int type = 0; type < 7 && _count < 5; type++) {
            if (_panels.containsKey(type)) {
                if (type == _selected) {
                    _selidx = _count;
                }
                _order[_count++] = type;
            }
        }
        repaint();
    }

    /** The width in pixels of one tab. */
    protected static final int TAB_WIDTH = 30;

    /** The tab images: a background for each selected position, then the tab types plain and
     * selected. */
    protected TileSet _tabr;

    /** The tool tips of the tabs. */
    protected MessageBundle _msgs;

    /** The tab type at each position, and the number of positions used. */
    protected int[] _order = new int[5];
    protected int _count;

    /** The position of the selected tab. */
    protected int _selidx;

    /** The selected and the previously selected tab types, -1 for none. */
    protected int _selected = -1, _previous = -1;

    /** The panel of each tab type. */
    protected HashMap _panels = new HashMap();
}
