package com.garrotia.yohoho.client;

/**
 * A place view that can be shrunk into the bird's eye view of the sidebar while an overlay is
 * shown over it.
 */
public interface BirdView
{
    /**
     * Called when the view moves into (true) or out of (false) the bird's eye view.
     */
    public void setBirded (boolean birded);

    /**
     * Returns whether the view may be taken down now.
     */
    public boolean canClear ();
}
