package com.garrotia.yohoho.swing;

import com.samskivert.swing.gj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Displays an arc drawn over an icon.
 */
public class CircularMeter extends JComponent
{
    /**
     * Create a CircularMeter instance which will display a dial image
     * and an optional label.
     *
     * @param context the client context
     * @param labelText the text of the label, or null for no label
     * @param large whether to use the large dial image
     */
    public CircularMeter (YoClientContext context, String labelText, boolean large)
    {
        icon = UiFactory.clientGeneral.loadImage(
            large ? "media/yohoho/ui/dial.png" : "media/yohoho/ui/dial_sm.png");
        // The inset lifts the arc's baseline off the bottom edge of the dial; see paintComponent.
        arcInset = large ? 4 : 2;
        
        if (labelText != null) {
            label = new gj(labelText + ":");
        }
    }

    /**
     * Sets the color used to draw the arc.
     */
    public void setArcColor (Color arcColor)
    {
        _arcColor = arcColor;
    }

    /**
     * Set the fraction of the arc to fill. When fraction=1f, it will be
     * drawn completely. When fraction=0f, it will be invisible.
     */
    public void setFraction (float f)
    {
        _fraction = f;
        repaint();
    }

    @Override // from Container
    public void doLayout ()
    {
        super.doLayout();
        
        int width = 0;
        int height = 0;
        
        if (label != null) {
            // getGraphics returns null until the component is displayable, and then the label is
            // left out of the size.
            Graphics2D gfx = (Graphics2D)getGraphics();
            if (gfx != null) {
                label.a(gfx);
                Dimension d = label.e();
                width += d.width;
                height = Math.max(height, d.height);
                gfx.dispose();
            }
        }
        
        if (icon != null) {
            width += icon.a();
            height = Math.max(height, icon.b());
        }
        
        // Label and icon sit side by side: their widths add, and the height is the taller of the
        // two.
        preferredSize = new Dimension(width, height);
    }

    /**
     * Returns a defensive copy of the preferred size.
     */
    public Dimension getPreferredSize ()
    {
        // A size cached before a Graphics was available omits the label until doLayout runs again.
        if (preferredSize == null) {
            doLayout();
        }
        // A copy, so callers can't change the cached size.
        return new Dimension(preferredSize);
    }

    @Override // from JComponent
    public void paintComponent (Graphics g)
    {
        super.paintComponent(g);

        int height = getHeight();
        Graphics2D gfx = (Graphics2D) g;

        int dx = 0;
        
        // The value saved here is handed back to SwingUtil.restoreAntiAliasing once painting is done.
        Object oalias = SwingUtil.activateAntiAliasing(gfx);

        if (label != null) {
            Dimension ld = label.e();
            // The icon is drawn to the right of the label.
            dx = ld.width;
            
            label.a(gfx, 0f, (height - ld.height) / 2);
        }

        if (icon != null) {
            int iwidth = icon.a();
            int iheight = icon.b();

            int dy = (height - iheight) / 2;
            
            // draw the background
            g.setColor(UIManager.getColor("JComponent.darkBackground"));
            gfx.fill(new Rectangle(dx, dy, iwidth, iheight));

            // draw the filled arc
            gfx.setColor(_arcColor);
            // The arc's box is twice (iheight - arcInset) tall, so its center sits arcInset pixels
            // above the dial's bottom and only the upper half shows. It starts at 180 degrees
            // (left) and the negative extent sweeps clockwise: fraction 0.5 gives -90 and stops at
            // the top, while 1 gives -180 and reaches the right. The dial image is drawn
            // afterwards, over the arc.
            gfx.fillArc(dx, dy, iwidth, (iheight - arcInset) * 2, 180, (int) (-180 * _fraction));
    
            // render our image
            icon.a(gfx, dx, dy);
        }
        
        SwingUtil.restoreAntiAliasing(gfx, oalias);
    }

    /** The image we display, if any. */
    protected b1 icon;

    /** The label we display, if any. */
    protected gj label;

    /** The color we draw our arc. */
    protected Color _arcColor = Color.red;

    /** How much of our arc to display. */
    protected float _fraction;

    /** Preferred size computed in doLayout(). */
    protected Dimension preferredSize;
    
    /** How much to inset the arc. */
    protected int arcInset;
}
