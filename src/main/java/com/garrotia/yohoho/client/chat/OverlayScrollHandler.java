package com.garrotia.yohoho.client.chat;

import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Rectangle;

import javax.swing.JScrollBar;

/**
 * Puts the scroll bar along the right of the view and stacks the history over the view.
 */
public class OverlayScrollHandler extends HistoryScrollHandler
{
    /**
     * @param fullHeight whether the bar and history take the whole height of the view, rather
     * than its lower half.
     */
    public OverlayScrollHandler (YoClientContext ctx, JScrollBar bar, boolean fullHeight)
    {
        super(ctx, bar);
        _fullHeight = fullHeight;
    }

    // documentation inherited
    protected void layoutBar (JScrollBar bar, int width, int height)
    {
        int bwid = bar.getPreferredSize().width, top = _fullHeight ? 0 : height / 2;
        bar.setBounds(width - bwid, top, bwid, height - top);
    }

    // documentation inherited
    protected Rectangle getHistoryArea ()
    {
        Rectangle area = super.getHistoryArea();
        if (area != null) {
            int top = _fullHeight ? area.y : area.y + area.height / 2;
            area.setBounds(area.x, top, area.width - _bar.getWidth(), area.y + area.height - top);
        }
        return area;
    }

    protected boolean _fullHeight;
}
