package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.image.b1;
import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Some borders and a frame painter.
 */
public class FrameBorders
{
    /** Maybe you want it wide. */
    public static Border wideBorder = BorderFactory.createEmptyBorder(0, 8, 0, 8);

    /** Maybe not. */
    public static Border narrowBorder = BorderFactory.createEmptyBorder(1, 3, 2, 3);

    /** How about extra snug? */
    public static Border tightBorder = BorderFactory.createEmptyBorder(1, 3, 2, 3);

    /** Hey that's nice.  Let's make it gold! */
    public static Border goldBox =
        new ImageBorder("media/yohoho/ui/borders/goldbox.png", 6);

    /**
     * The number passed to ImageBorder is the inset on all four sides.
     */
    public static Border goldBoxSmall =
        new ImageBorder("media/yohoho/ui/borders/goldbox_sm.png", 6);

    public static Border goldBoxSelected =
        new ImageBorder("media/yohoho/ui/borders/goldbox_selected.png", 6);

    public static Border goldBoxOut =
        new ImageBorder("media/yohoho/ui/borders/goldbox_out.png", 10);

    public static Border goldBoxThin =
        new ImageBorder("media/yohoho/ui/borders/goldbox_thin.png", 4);

    /**
     * Paints the fancy frame background with the logo centered on top.
     */
    public static void paintFrame (Graphics g, int x, int y, int w, int h)
    {
        if (fancyImage == null) {
            fancyImage = UiFactory.clientGeneral.loadMedia(
                "media/yohoho/ui/borders/fancy.png");
        }
        // The frame is drawn from y=26 and its height shrinks by the same 26, so its bottom stays
        // at h.
        fancyImage.a(g, 0, 26, w, h - 26);

        // big ol' logo
        b1 logo = UiFactory.clientGeneral.loadImage(
                "media/yohoho/ui/borders/logo.png");
        // The logo is centred horizontally: with w=400 and a logo 120 wide, it is drawn at x=140.
        logo.a((Graphics2D)g, (w - logo.a()) / 2, 0);
    }

    protected static l7 fancyImage;
}
