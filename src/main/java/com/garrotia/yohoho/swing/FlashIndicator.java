package com.garrotia.yohoho.swing;

/**
 * An indicator that flashes for a while to draw the eye to a change: a {@link BlinkingLabel}.
 */
public class FlashIndicator extends BlinkingLabel
{
    public FlashIndicator (boolean blink)
    {
        super(blink);
    }

    /**
     * Flashes the indicator for the given number of milliseconds.
     */
    public void flash (long duration)
    {
        blink(duration);
    }
}
