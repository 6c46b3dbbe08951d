/*
 * Wraps a panel of item boxes in a scroll pane that scrolls along one axis only, sizes itself from
 * ItemBox.boxSize plus the scroll bar, and makes its component tree non-opaque. Callers reach the
 * box panel through getContentPanel.
 */
package com.garrotia.yohoho.item.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.m2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Contains and scrolls items.
 */
public class ItemScrollPanel extends m2
    implements SwingConstants
{
    /**
     * Construct an ItemScrollPanel.
     */
    public ItemScrollPanel (int orientation)
    {
        // create a panel to contain the boxes: a single row when
        // horizontal, two columns otherwise
        super(new JPanel((orientation == HORIZONTAL)
            ? new db(c9.b, c9.b,
                0, c9.g)
            : new GridLayout(0, 2)));

        Dimension size = null;

        if (orientation == HORIZONTAL) {
            setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            getHorizontalScrollBar().setOpaque(false);
            Dimension sbsize = horizontalScrollBar.getPreferredSize();
            // The (int) cast truncates the fractional width; with 44-wide boxes this gives 110
            // pixels wide and 47 plus the scroll bar height tall.
            size = new Dimension(
                (int) (2.5 * ItemBox.boxSize.width),
                ItemBox.boxSize.height + sbsize.height);

        } else {
            setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            getVerticalScrollBar().setOpaque(false);
            Dimension sbsize = verticalScrollBar.getPreferredSize();
            // Two box columns plus the scroll bar, for example 88 plus the bar's width, and one
            // box row tall.
            size = new Dimension(
                ((ItemBox.boxSize.width * 2) + sbsize.width),
                ItemBox.boxSize.height);
        }

        setPreferredSize(size);

        setBorder(BorderFactory.createEmptyBorder());

        // Runs once at construction, so components added to the content panel later keep their own
        // opacity; every component in the tree must be a JComponent or the cast throws.
        SwingUtil.applyToHierarchy(this, new SwingUtil.ComponentOp() {
            public void apply (Component comp)
            {
                // clear the background on the box
                ((JComponent) comp).setOpaque(false);
            }
        });
    }

    /**
     * Get the panel holding the items.
     */
    public JPanel getContentPanel ()
    {
        // Casts the viewport's view to JPanel, so this throws if the view is ever replaced with
        // something that is not a JPanel.
        return (JPanel) getViewport().getView();
    }
}
