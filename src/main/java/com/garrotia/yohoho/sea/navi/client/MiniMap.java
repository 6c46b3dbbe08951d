/*
 * Draws the course chart's small overview map as the background of a ScrollBox tied to the chart's
 * scroll pane. It puts a dot at the chart view's offset and a two-tone frame around the scroll
 * box. The map image is loaded once in the constructor and also sets the preferred size.
 */
package com.garrotia.yohoho.sea.navi.client;

import com.samskivert.swing.ScrollBox;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

/**
 * The little overview map of the course chart view.
 */
public class MiniMap extends ScrollBox
{
    public MiniMap (JScrollPane scroller, ChartView chartView)
    {
        super(scroller);
        _chartView = chartView;

        mapImage = UiFactory.seaGeneral.loadMedia(
            "media/yohoho/sea/navi/ui/scrollmap.png");

        setOpaque(false);
    }

    @Override
    public Dimension getPreferredSize ()
    {
        return new Dimension(mapImage.a(), mapImage.b());
    }

    /**
     * The active area is a fixed 120 by 120 square, 17 pixels right and 8 down. paintBackground
     * adds the same 17 and 8 to place its dot, so changing one means changing the other.
     */
    @Override
    protected void setActiveArea (Rectangle active)
    {
        // relative to our position on screen
        active.setBounds(17, 8, 120, 120);
    }

    @Override
    protected void paintBackground (Graphics g)
    {
        mapImage.a((Graphics2D)g, 0, 0);
        // display a dot showing the vessel's location
        Point p = _chartView.getViewOffset();
        // The chart offset is scaled into mini-map pixels by the inherited factors and then
        // shifted by the active area's origin. For example, offset (300, 150) with both factors at
        // 0.1 gives a dot at (47, 23).
        int x = 17 + Math.round(p.x * super._hFactor);
        int y = 8 + Math.round(p.y * super._vFactor);
        // drawRect(x, y, w, h) covers w+1 by h+1 pixels, so this draws a dark 2x2 square with a
        // light 4x4 ring one pixel outside it.
        g.setColor(dotDarkColor);
        g.drawRect(x, y, 1, 1);
        g.setColor(dotLightColor);
        g.drawRect(x - 1, y - 1, 3, 3);
    }

    @Override
    protected void paintBox (Graphics g, Rectangle box)
    {
        // The width and height are reduced by one so the dark outline stays inside the box. The
        // light outline is inset one pixel on every side, hence the -3.
        g.setColor(boxDarkColor);
        g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
        g.setColor(boxLightColor);
        g.drawRect(box.x+1, box.y+1, box.width - 3, box.height - 3);
    }

    protected b1 mapImage;
    protected ChartView _chartView;

    protected final Color boxDarkColor = new Color(48, 80, 104);
    protected final Color boxLightColor = new Color(0xFFF200);
    protected final Color dotDarkColor = new Color(24, 68, 96);
    protected final Color dotLightColor = new Color(0xC0E4F8);
}
