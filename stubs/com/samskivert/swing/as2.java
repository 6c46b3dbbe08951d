// Stand-in for the obfuscated samskivert ScrollBox: a small overview that shows and moves a scroll pane's view.
package com.samskivert.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

public class as2 extends ScrollBox
{
    public as2 (JScrollPane pane) { super(pane); }

    /** The scale from the scrolled view to the box, across and down (short names). */
    protected float e, f;

    public void paintComponent (Graphics g) { e = _hFactor; f = _vFactor; super.paintComponent(g); }

    protected void setActiveArea (Rectangle active) { a(active); }

    protected void a (Rectangle active) { super.setActiveArea(active); }

    protected void paintBackground (Graphics g) { a(g); }

    protected void a (Graphics g) { super.paintBackground(g); }

    protected void paintBox (Graphics g, Rectangle box) { a(g, box); }

    protected void a (Graphics g, Rectangle box) { super.paintBox(g, box); }
}
