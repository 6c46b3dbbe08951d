package com.garrotia.yohoho.client.options;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Utility methods for creating borders and whatnot.
 */
public class BorderUtil
{
    /**
     * Gets an etched panel border with inner padding.
     */
    public static Border getFramedBorder ()
    {
        // The etched line is outside and the padding inside, so framed content sits 10 pixels in
        // from the frame.
        return BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(),
            getPaddingBorder());
    }

    /**
     * Gets an empty margin border for inter-component padding.
     */
    public static Border getPaddingBorder ()
    {
        // 10 pixels on all four sides.
        return BorderFactory.createEmptyBorder(10, 10, 10, 10);
    }
}
