package com.garrotia.yohoho.swing;

import com.samskivert.swing.Spacer;
import com.garrotia.util.cw;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Simple single-pixel line drawn with a particular color. This line is designed
 * to be placed in a layout - both vertical and horizontal versions are
 * possible.
 */
public class RuleLine extends Spacer
    implements cw
{
    
    /**
     * Creates a default RuleLine which is horizontal and colored black.
     */
    public RuleLine ()
    {
        this(0, Color.black);
    }
    
    /**
     * Creates a horizontal RuleLine with the given color.
     * 
     * @param color the color of the line
     */
    public RuleLine (Color color)
    {
        this(0, color);
    }
    
    /**
     * Creates a RuleLine with the given orientation and color.
     * 
     * @param orient the orientation of the line (0 for horizontal, anything
     * else for vertical)
     * @param color the color of the line
     */
    public RuleLine (int orient, Color color)
    {
        super(1, 1);
        orientation = orient;
        this.color = color;
    }
    
    // documentation inherited
    public void paintComponent (Graphics g)
    {
        // The superclass paints first so the line ends up on top of it.
        super.paintComponent(g);
        
        g.setColor(color);
        // Only exactly 0 is horizontal; any other orientation value, including
        // SwingConstants.VERTICAL, draws the vertical line.
        if (orientation == 0) {
            // Horizontal lines use only the top pixel row, so extra height stays unpainted.
            g.drawLine(0, 0, getWidth(), 0);
        } else {
            // Vertical lines use only the left pixel column, so extra width stays unpainted.
            g.drawLine(0, 0, 0, getHeight());
        }
    }
    
    protected int orientation;
    protected Color color;
}
