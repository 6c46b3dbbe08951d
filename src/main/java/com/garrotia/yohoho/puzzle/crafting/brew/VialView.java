package com.garrotia.yohoho.puzzle.crafting.brew;

import com.garrotia.media.image.b1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * Represents a vial in the interface. The vial can be "filled" from 0% to 100%
 * as well as with a lighter or darker fill depending on purity.
 */
public class VialView extends JComponent
{
    public VialView (YoClientContext ctx)
    {
        _ctx = ctx;
    }

    public void setMaxPieces (int max)
    {
        // The images are loaded here, so this must be called before the first paint.
        _maxPieces = max;
        _glass =  UiFactory.puzzleGeneral.loadImage("media/yohoho/puzzle/crafting/brew/glass.png");
        _vialBack = UiFactory.puzzleGeneral.loadImage(
                "media/yohoho/puzzle/crafting/brew/vial_back_dark.png");
    }

    public void setCounts (int pieces, int lightCount, int darkCount)
    {
        // compute stuff we're going to show:
        // 1. the fill level: (pieces/_maxPieces)
        // 2. the fill color: purer fills are paler, poorer fills are darker
        // 3. the fill alpha: the purer the more transparent (lets the back panel shine through)

        float numPieces = (float) pieces;
        float purity = (float) lightCount / numPieces;
        float bitter = (float) darkCount / numPieces;

        // 1.
        _fillLevel = Math.min(1, numPieces / _maxPieces);

        // 2. We compute a score between 0 and 1, where 0 is "bad" and 1 is "clear"
        //    A 0.5 is no big deal.
        float hue = 0.13611111f;
        float sat = 1, light = 1;
        // Purity 0.8 and bitterness 0.1 give (0.72 - 0.25) / 0.75 = 0.63, so saturation is 0.81
        // and alpha is 0.37.
        float score = Math.min(1, Math.max(0, (purity * (1 - bitter) - 0.25f) / 0.75f));
        if (score >= 0.5f) {
            sat = 1 - (score - 0.5f)/0.5f * 0.75f; // from 1.0 to 0.25
            _fillAlpha = 1.0f - score;
        } else {
            light = 1 - (0.5f - score)/0.5f * 0.75f; // from 1.0 to 0.25
            _fillAlpha = 0.50f;
        }
        _fillColor = Color.getHSBColor(hue, sat, light);

        // fire off a repaint
        repaint();
    }

    // documentation inherited
    public void paint (Graphics g)
    {
        Graphics2D gfx = (Graphics2D)g;
        int w = getWidth();
        int h = getHeight();
        // The y of the fill's top edge: a quarter full in a 200-pixel vial gives 150.
        int level = h - Math.round(_fillLevel * h);

        _vialBack.a(gfx, 0,0);

        Composite ocomp = gfx.getComposite();
        // The old composite is restored after the fill so the white line and glass are drawn
        // opaque.
        gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, _fillAlpha));
        gfx.setColor(_fillColor);
        gfx.fillRect(0, level, w, h-level);
        gfx.setComposite(ocomp);

        // draw a white line at the fill level
        gfx.setColor(Color.WHITE);
        // At the very top a 2-pixel bar starting at -1 would be half clipped, so a single line is
        // drawn.
        if (level == 0) {
            gfx.drawLine(0, level, w, level);
        } else {
            gfx.fillRect(0, level-1, w, 2);
        }

        _glass.a(gfx, 0, 0);
    }

    protected YoClientContext _ctx;
    protected b1 _vialBack;

    protected b1 _glass;
    protected int _maxPieces;

    protected Color _fillColor;
    protected float _fillAlpha;
    protected float _fillLevel;
}
