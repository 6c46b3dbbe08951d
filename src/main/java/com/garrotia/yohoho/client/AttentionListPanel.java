package com.garrotia.yohoho.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.ScrollablePanel;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.swing.TransparentScrollPane;

import java.awt.Component;

/**
 * Displays a series of {@link AttentionPanel}-derived components in a
 * scrolling list.
 */
public class AttentionListPanel extends TransparentScrollPane
{
    public AttentionListPanel ()
    {
        c9 gl = new c8(
            c9.b, c9.c, 2, c9.i);
        _attnList = new ScrollablePanel(gl);
        _attnList.setTracksViewportWidth(true);
        _attnList.setOpaque(false);

        // use a more generous scroll increment
        verticalScrollBar.setUnitIncrement(20);

        // set up our viewport
        setViewportView(_attnList);
    }

    /**
     * Adds an attention message panel to this panel container.
     */
    public void addAttention (AttentionPanel panel)
    {
        // Index 0 places the newest panel at the top of the list.
        _attnList.add(panel, 0);
        SwingUtil.refresh(_attnList);
    }

    /**
     * Removes an attention message panel.
     */
    public void removeAttention (AttentionPanel panel)
    {
        _attnList.remove(panel);
        SwingUtil.refresh(_attnList);
    }

    /**
     * Removes any attention panels that should be replaced by the supplied
     * attention panel. See {@link AttentionPanel#shouldReplace}.
     */
    public void removeReplaced (AttentionPanel panel)
    {
        Component[] children = _attnList.getComponents();
        for (int ii = children.length - 1; ii >= 0; ii--) {
            // Every child is assumed to be an AttentionPanel. Walking from the end means a removal
            // only shifts children already visited.
            AttentionPanel apanel = (AttentionPanel)children[ii];
            if (apanel.shouldReplace(panel)) {
                _attnList.remove(apanel);
            }
        }
    }

    /**
     * Clears the entire attention list.
     */
    public void clearAttention ()
    {
        _attnList.removeAll();
        SwingUtil.refresh(_attnList);
    }

    /**
     * Returns true if there are no panels in this attention list panel.
     */
    public boolean isEmpty ()
    {
        // Counts the panels currently held in the list.
        return (_attnList.getComponentCount() == 0);
    }

    protected ScrollablePanel _attnList;
}
