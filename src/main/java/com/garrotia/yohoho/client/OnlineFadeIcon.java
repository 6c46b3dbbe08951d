/*
 * Wraps another icon, reporting its size unchanged and painting it at half opacity when
 * constructed with the offline flag. The flag is fixed at construction, so a changed status needs
 * a new wrapper.
 */
package com.garrotia.yohoho.client;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * An icon that fades itself when the user is offline.
 */
public class OnlineFadeIcon
    implements Icon
{
    /**
     * Constructor.
     */
    public OnlineFadeIcon (Icon icon, boolean online)
    {
        _icon = icon;
        _online = online;
    }

    // documentation inherited
    public int getIconWidth ()
    {
        return _icon.getIconWidth();
    }

    // documentation inherited
    public int getIconHeight ()
    {
        return _icon.getIconHeight();
    }

    // documentation inherited
    public void paintIcon (Component c, Graphics gr, int x, int y)
    {
        Graphics2D g = (Graphics2D)gr;
        // The original composite is saved and restored after painting, so the half alpha does not
        // carry over to later drawing on the same Graphics.
        Composite ocomp = g.getComposite();
        if (!_online) {
            // SRC_OVER with alpha 0.5 blends the icon half way over whatever is already painted
            // behind it.
            g.setComposite(AlphaComposite.getInstance(
                               AlphaComposite.SRC_OVER, 0.5f));
        }
        _icon.paintIcon(c, gr, x, y);
        g.setComposite(ocomp);
    }

    protected Icon _icon;
    protected boolean _online;
}
