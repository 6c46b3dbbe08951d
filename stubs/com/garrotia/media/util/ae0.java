// Stand-in for the engine's display-mode utilities (asks the real screen device).
package com.garrotia.media.util;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;

public class ae0 {
    /**
     * Returns the device's display mode of at least the given size and depth and refresh rate
     * that is closest to them, or null if it has none (or no modes, as when headless).
     */
    public static DisplayMode a (GraphicsDevice gd, int width, int height, int depth,
                                 int refresh) {
        DisplayMode[] modes = gd.getDisplayModes();
        DisplayMode best = null;
        for (int ii = 0; ii < modes.length; ii++) {
            DisplayMode m = modes[ii];
            if (m.getWidth() < width || m.getHeight() < height ||
                (m.getBitDepth() != DisplayMode.BIT_DEPTH_MULTI && m.getBitDepth() < depth) ||
                (m.getRefreshRate() != DisplayMode.REFRESH_RATE_UNKNOWN &&
                 m.getRefreshRate() < refresh)) {
                continue;
            }
            if (best == null || score(m, width, height) < score(best, width, height) ||
                (score(m, width, height) == score(best, width, height) &&
                 m.getBitDepth() > best.getBitDepth())) {
                best = m;
            }
        }
        return best;
    }

    /** Describes a display mode. */
    public static String a (DisplayMode mode) {
        return mode.getWidth() + "x" + mode.getHeight() + "x" + mode.getBitDepth() + "@" +
            mode.getRefreshRate() + "Hz";
    }

    protected static int score (DisplayMode m, int width, int height) {
        return (m.getWidth() - width) + (m.getHeight() - height);
    }
}
