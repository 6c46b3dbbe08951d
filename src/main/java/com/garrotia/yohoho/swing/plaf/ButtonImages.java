/*
 * Lazily loads and caches the six button background images, one per style and state, indexing both
 * arrays as style * 3 + state.
 */
package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.UiFactory;

/**
 * Used to fetch the images representing button state.
 */
public class ButtonImages
{
    public static int STYLE_NORMAL = 0;
    public static int STYLE_PANEL = 1;

    public static int STATE_UP = 0;
    public static int STATE_DOWN = 1;
    public static int STATE_DISABLED = 2;

    public static l7 getImage (int style, int state)
    {
        // For example, STYLE_PANEL with STATE_DISABLED gives 1 * 3 + 2 = 5, the last path. style
        // must be 0 or 1 and state 0 to 2.
        int idx = style * 3 + state;
        if (imageCache[idx] == null) {
            imageCache[idx] = UiFactory.clientGeneral.loadMedia(imagePaths[idx]);
        }
        return imageCache[idx];
    }

    protected static final l7[] imageCache = new l7[6];

    protected static final String[] imagePaths = {
        "media/yohoho/ui/norm_up.png",
        "media/yohoho/ui/norm_down.png",
        "media/yohoho/ui/norm_disabled.png",
        "media/yohoho/ui/panel_up.png",
        "media/yohoho/ui/panel_down.png",
        "media/yohoho/ui/panel_disabled.png"
    };
}
