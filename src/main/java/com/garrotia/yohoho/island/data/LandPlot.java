package com.garrotia.yohoho.island.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.a8;

import java.awt.Rectangle;

/**
 * A class for tracking available plots on an island.
 */
public class LandPlot extends SimpleStreamableObject
{
    /** The origin coordinates of the plot. */
    public short x, y;
    
    /** The plot's dimensions. */
    public short width, height;
    
    /**
     * Creates an uninitialized instance of <code>LandPlot</code> for
     * unserialization.
     */
    public LandPlot () {}
    
    /**
     * Creates a new <code>LandPlot</code> with the given bounds.
     */
    public LandPlot (Rectangle r)
    {
        // This goes through the int constructor, so the same short truncation applies.
        this(r.x, r.y, r.width, r.height);
    }
    
    /**
     * Creates a new <code>LandPlot</code> with the given bounds.
     */ 
    public LandPlot (int x, int y, int width, int height)
    {
        // Values are cast to short and wrap outside -32768 to 32767; 40000 becomes -25536.
        this.x = (short)x;
        this.y = (short)y;
        this.width = (short)width;
        this.height = (short)height;
    }
    
    /**
     * Returns true if it intersects another plot.
     */
    public boolean intersects (LandPlot rPlot)
    {
        int rPlotWidth = rPlot.width;
        int rPlotHeight = rPlot.height;
        int plotWidth = width;
        int plotHeight = height;

        // A plot with zero or negative width or height never intersects anything, itself included.
        if (rPlotWidth <= 0 || rPlotHeight <= 0 || plotWidth <= 0 || plotHeight <= 0) {
            return false;
        }
        
        int plotX = x;
        int plotY = y;
        int rPlotX = rPlot.x;
        int rPlotY = rPlot.y;
        
        // From here the four width and height variables hold far edges, not sizes. Sums of two
        // shorts fit in an int.
        rPlotWidth += rPlot.x;
        rPlotHeight += rPlot.y;
        plotWidth += x;
        plotHeight += y;

        // Edges that only touch do not count. Against (0,0,4,4), the plot (4,0,2,2) fails on 4 >
        // 4, while (3,3,2,2) overlaps because 5 > 0 and 4 > 3.
        return ((rPlotWidth < rPlotX || rPlotWidth > plotX) &&
            (rPlotHeight < rPlotY || rPlotHeight > plotY) &&
            (plotWidth < plotX || plotWidth > rPlotX) &&
            (plotHeight < plotY || plotHeight > rPlotY));
    }
    
    /**
     * Test two plots for equality.
     */
    public boolean equals (Object other)
    {   
        if (other instanceof LandPlot) {
            LandPlot olp = (LandPlot) other;
            return (olp.x == x && olp.y == y &&
                olp.width == width && olp.height == height);
        }
        
        return false;
    }
    
    /**
     * Returns the translatable message representing the location of
     * this plot.
     */
    public String getLocationMsg ()
    {
        return getLocationMsg(x, y);
    }
    
    /**
     * Returns the translatable message representing the dimensions of
     * this plot.
     */
    public String getDimensionMsg ()
    {
        String msg = a8.b(
            "m.plot_dimens", String.valueOf(width), String.valueOf(height));
        return a8.c("client.island", msg);
    }
    
    /**
     * Returns the combined location and dimension message for this plot.
     */
    public String getCombinedMsg ()
    {
        return a8.a(
            "m.plot_combined", getDimensionMsg(), getLocationMsg());
    }
    
    /**
     * Return the location message for the given coordinates.
     */
    public static String getLocationMsg (int x, int y)
    {
        // x and y are steps from the origin. Positive x reads southeast and negative x northwest;
        // positive y reads southwest and negative y northeast. For example, (-3, 5) gives 3
        // northwest and 5 southwest.
        String xpaces = String.valueOf(Math.abs(x));
        String ypaces = String.valueOf(Math.abs(y));
        String xdir = (x >= 0) ? "m.southeast" : "m.northwest";
        String ydir = (y >= 0) ? "m.southwest" : "m.northeast";
        
        String msg;
        // A zero axis is dropped from the message. (0,0) takes this first branch and reports 0
        // steps southwest.
        if (x == 0) {
            String[] args = new String[] { a8.d(ypaces), ydir };
            msg = a8.a("m.plot_location_simple", args);
        } else if (y == 0) {
            String[] args = new String[] { a8.d(xpaces), xdir };
            msg = a8.a("m.plot_location_simple", args);
        } else {
            String[] args = new String[] {
                a8.d(xpaces), xdir,
                a8.d(ypaces), ydir };
            msg = a8.a("m.plot_location", args);
        }
        
        return a8.c("client.island", msg);
    }
}
