package com.garrotia.yohoho.client.chat;

import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Rectangle;

import javax.swing.JScrollBar;

/**
 * Puts the scroll bar at the bottom right of the view, as tall as the history strip it scrolls
 * along the bottom of the view.
 */
public class BarScrollHandler extends HistoryScrollHandler
{
    public BarScrollHandler (YoClientContext ctx, JScrollBar bar, int height)
    {
        super(ctx, bar);
        _height = height;
    }

    // documentation inherited
    protected void layoutBar (JScrollBar bar, int width, int height)
    {
        int bwid = bar.getPreferredSize().width;
        bar.setBounds(width - bwid, Math.max(0, height - _height), bwid, Math.min(height, _height));
    }

    // documentation inherited
    protected Rectangle getHistoryArea ()
    {
        Rectangle area = super.getHistoryArea();
        if (area != null) {
            int top = Math.max(area.y, area.y + area.height - _height);
            area.setBounds(area.x, top, area.width - _bar.getWidth(), area.y + area.height - top);
        }
        return area;
    }

    /** The height of the bar and of the history strip. */
    protected int _height;
}
