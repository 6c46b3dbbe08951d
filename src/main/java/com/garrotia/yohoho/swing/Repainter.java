package com.garrotia.yohoho.swing;

/**
 * Use to abstract the repainting of something.
 */
public interface Repainter
{
    /**
     * Repaint the specified region.
     */
    public void repaintRect (int x, int y, int w, int h);
}
