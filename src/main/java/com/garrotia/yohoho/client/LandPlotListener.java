package com.garrotia.yohoho.client;

import java.awt.Rectangle;

/**
 * Implemented by classes that are interested in land plots from a
 * {@link LandPlotSelector}.
 */
public interface LandPlotListener
{
    /**
     * Returns whether the given bounds are available for a plot.
     */
    boolean isAvailable (Rectangle plotBounds);

    /**
     * Called when a plot has been selected.
     */
    void setPlot (Rectangle plotBounds, boolean valid);
}
