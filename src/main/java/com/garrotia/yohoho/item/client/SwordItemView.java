package com.garrotia.yohoho.item.client;

import com.garrotia.media.image.b1;
import com.garrotia.media.image.ju;
import com.garrotia.media.image.jv;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

/**
 * Renders a sword as its shaft map: six columns of pieces, each colored by the piece it makes.
 */
public class SwordItemView extends ItemRenderer
{
    /** The colors of the four kinds of sword piece. */
    public static final Color[] PIECE_COLORS = {
        new Color(0xBC251A), new Color(0x2A8A2A), new Color(0x2A4ABC), new Color(0xD8B828)
    };

    /** The size in pixels of one piece in the icon. */
    public static final int CELL = 6;

    // documentation inherited
    public b1 getMirage (YoClientContext ctx, Item item)
    {
        Sword sword = (Sword)item;
        int rows = sword.getShaftHeight();
        BufferedImage img = new BufferedImage(6 * CELL, 39, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = img.createGraphics();
        int top = (39 - rows * CELL) / 2;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 6; col++) {
                gfx.setColor(PIECE_COLORS[sword.getShaftPiece(col, row)]);
                gfx.fillRect(col * CELL, top + row * CELL, CELL, CELL);
            }
        }
        gfx.dispose();
        return new ju(img);
    }

    /**
     * Returns the colors that mark the sword's attacks: its commonest piece color as the fill
     * and its next commonest as the outline.
     */
    public static Color[] getColors (YoClientContext ctx, Sword sword)
    {
        int[] counts = new int[PIECE_COLORS.length];
        for (int row = 0, rows = sword.getShaftHeight(); row < rows; row++) {
            for (int col = 0; col < 6; col++) {
                counts[sword.getShaftPiece(col, row)]++;
            }
        }
        int first = 0, second = 1;
        for (int ii = 1; ii < counts.length; ii++) {
            if (counts[ii] > counts[first]) {
                second = first;
                first = ii;
            } else if (counts[ii] > counts[second]) {
                second = ii;
            }
        }
        return new Color[] { PIECE_COLORS[first], PIECE_COLORS[second] };
    }

    /** Creates a label showing the sword. */
    public static JLabel createLabel (YoClientContext ctx, Sword sword)
    {
        return new JLabel(new jv(new SwordItemView().getMirage(ctx, sword)));
    }
}
