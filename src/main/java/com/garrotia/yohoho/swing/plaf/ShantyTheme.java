/*
 * Supplies Metal fonts and colors. The control, system, user, menu and window-title fonts share
 * one 12-point plain font, and sub-text uses a 10-point one; both are derived from a Dialog base.
 * The constructor also loads a TrueType font from media for getCustomFont, and falls back to the
 * base font on any failure. Every color is a fixed field returned by its getter.
 */
package com.garrotia.yohoho.swing.plaf;

import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Font;
import java.io.InputStream;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * A theme modeled after the shanty pirate visual style.
 */
public class ShantyTheme extends MetalTheme
{
    public ShantyTheme (YoMediaContext ctx)
    {
        Font baseFont = defaultFont;
        // Both sizes come from defaultFont, never from the custom font, so they do not depend on
        // the load below.
        subTextFont = new FontUIResource(baseFont.deriveFont(Font.PLAIN, 10));
        textFont = new FontUIResource(baseFont.deriveFont(Font.PLAIN, 12));

        try {
            InputStream in = ctx.getResourceManager()
                .f("media/yohoho/fonts/delarobb.TTF");
            // Font.createFont yields a 1-point font, so users of getCustomFont must derive a size.
            customFont = new FontUIResource(Font.createFont(Font.TRUETYPE_FONT, in));
            in.close();
        } catch (Exception e) {
            YohohoLog.logDebug("Failed to load custom font, falling back to " +
                    "default [e=" + e + "].");
            customFont = defaultFont;
        }
    }

    public Font getCustomFont ()
    {
        return customFont;
    }

    @Override // documentation inherited
    public String getName ()
    {
        return "Shanty-style";
    }

    @Override // documentation inherited
    public FontUIResource getControlTextFont ()
    {
        return textFont;
    }

    @Override // documentation inherited
    public FontUIResource getSystemTextFont ()
    {
        return textFont;
    }

    @Override // documentation inherited
    public FontUIResource getUserTextFont ()
    {
        return textFont;
    }

    @Override // documentation inherited
    public FontUIResource getMenuTextFont ()
    {
        return textFont;
    }

    @Override // documentation inherited
    public FontUIResource getWindowTitleFont ()
    {
        return textFont;
    }

    @Override // documentation inherited
    public FontUIResource getSubTextFont ()
    {
        return subTextFont;
    }

    /**
     * Control and system text share infoColor, while disabled labels and controls share
     * inactiveTextColor.
     */
    @Override // documentation inherited
    public ColorUIResource getControlInfo ()
    {
        return infoColor;
    }

    @Override // documentation inherited
    public ColorUIResource getSystemTextColor ()
    {
        return infoColor;
    }

    /**
     * Our default text highlight color. This is the little area around the
     * text when you select it with the mouse.
     */
    public ColorUIResource getTextHighlightColor ()
    {
        return highlightColor;
    }

    /**
     * Our disabled label text color.
     */
    public ColorUIResource getInactiveSystemTextColor ()
    {
        return inactiveTextColor;
    }

    /**
     * The color used to draw disabled controls.
     */
    public ColorUIResource getInactiveControlTextColor ()
    {
        return inactiveTextColor;
    }

    /**
     * MetalTheme derives its other colors from these getters; secondary1 and secondary2 repeat the
     * primary1 and primary2 values.
     */
    protected ColorUIResource getPrimary1 ()
    {
        return primary1Color;
    }

    protected ColorUIResource getPrimary2 ()
    {
        return primary2Color;
    }

    protected ColorUIResource getPrimary3 ()
    {
        return primary3Color;
    }

    protected ColorUIResource getSecondary1 ()
    {
        return secondary1Color;
    }

    protected ColorUIResource getSecondary2 ()
    {
        return secondary2Color;
    }

    /** Uses the highlight color. */
    protected ColorUIResource getSecondary3 ()
    {
        return highlightColor;
    }

    protected FontUIResource subTextFont;
    protected FontUIResource textFont;

    protected Font customFont;

    /**
     * Colors are given as 0xRRGGBB values.
     */
    protected ColorUIResource highlightColor = new ColorUIResource(0x2c5f7a);
    protected ColorUIResource infoColor      = new ColorUIResource(0xd7c94f);
    protected ColorUIResource inactiveTextColor = new ColorUIResource(0x706a27);

    protected ColorUIResource primary1Color = new ColorUIResource(0x475a5e);
    protected ColorUIResource primary2Color = new ColorUIResource(0x7d9094);
    protected ColorUIResource primary3Color = new ColorUIResource(0xb1c3c7);
    protected ColorUIResource secondary1Color = new ColorUIResource(0x475a5e);
    protected ColorUIResource secondary2Color = new ColorUIResource(0x7d9094);
    protected ColorUIResource secondary3Color = new ColorUIResource(0xb1c3c7);

    /**
     * This is the shared base for the derived text fonts and the fallback custom font.
     */
    protected static final Font defaultFont =
        new Font("Dialog", Font.PLAIN, 12);
}
