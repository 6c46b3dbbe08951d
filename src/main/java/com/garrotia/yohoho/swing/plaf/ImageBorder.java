package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Presents an image as a border to a JComponent.
 */
public class ImageBorder implements Border
{
    /**
     * Uses the same spacing for the top, left, bottom and right insets.
     */
    public ImageBorder (String imagePath, int spacing)
    {
        this(imagePath, new Insets(spacing, spacing, spacing, spacing));
    }

    public ImageBorder (String imagePath, Insets insets)
    {
        this.imagePath = imagePath;
        this.insets = insets;
    }

    // documentation inherited from interface Border
    public void paintBorder (Component c, Graphics g, int x, int y, int w, int h)
    {
        // The image loads on first paint and is stretched over the whole border area.
        getImage();
        image.a(g, x, y, w, h);
    }

    // documentation inherited from interface Border
    public Insets getBorderInsets (Component c)
    {
        // Every caller gets the same Insets object, so changing it changes the border for all.
        return insets;
    }

    // documentation inherited from interface Border
    public boolean isBorderOpaque ()
    {
        // Not opaque, so Swing paints whatever lies beneath the border.
        return false;
    }

    public l7 getImage ()
    {
        if (image == null) {
            image = UiFactory.clientGeneral.loadMedia(imagePath);
        }
        return image;
    }

    protected String imagePath;
    protected l7 image;
    protected Insets insets;
}
