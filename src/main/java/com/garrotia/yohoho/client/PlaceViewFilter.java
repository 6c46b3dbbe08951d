package com.garrotia.yohoho.client;

import javax.swing.JComponent;

/**
 * Used to find place views that match a particular set of criteria.
 */
public interface PlaceViewFilter
{
    /**
     * Returns true to select the view. The current view is tested first, then the stacked views.
     */
    public boolean accept (JComponent view);
}
