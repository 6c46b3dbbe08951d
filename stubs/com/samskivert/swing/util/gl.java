// Stand-in for the obfuscated samskivert SwingUtil.
package com.samskivert.swing.util;

import com.samskivert.swing.b7w$1;
import com.samskivert.swing.b7w$2;
import java.awt.*;
import java.util.Comparator;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class gl extends SwingUtil
{
    /** Lays out and repaints the component. */
    public static void a (JComponent comp) { refresh(comp); }

    /** Enables or disables the container and everything in it. */
    public static void a (Container comp, boolean enabled) { setEnabled(comp, enabled); }

    /** Applies the operation to the component and all below it. */
    public static void a (Component comp, gl$1 op) { applyToHierarchy(comp, op); }

    /** Installs a validator and a transformer (either may be null) on the field's text. */
    public static void a (JTextComponent comp, b7w$1 validator, b7w$2 transformer) {
        setDocumentHelpers(comp, validator, transformer);
    }

    public static Object a (Graphics2D gfx) { return activateAntiAliasing(gfx); }

    /** Makes a cursor of the image with the given hot spot. */
    public static Cursor a (Image img, Point hotspot) { return createImageCursor(img, hotspot); }

    public static void a (Graphics2D gfx, Object oalias) { restoreAntiAliasing(gfx, oalias); }

    public static Comparator a (Point origin) { return createPointComparator(origin); }

    /** Where to put the rectangle so that it lies within the bounds. */
    public static Point a (Rectangle rect, Rectangle bounds) { return fitRectInRect(rect, bounds); }

    /** Moves the rectangle within the bounds clear of the shapes to avoid; false if it can't. */
    public static boolean a (Rectangle rect, Rectangle bounds, List avoid) { return positionRect(rect, bounds, avoid); }

    public static Cursor a (Image image) { return createImageCursor(image); }
}
