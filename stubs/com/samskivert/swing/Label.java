// Stand-in for samskivert Label (with its obfuscated members): text wrapped into lines and rendered with a style.
package com.samskivert.swing;

import java.awt.*;
import java.awt.font.*;
import java.text.AttributedString;
import java.util.ArrayList;
import javax.swing.SwingConstants;

public class Label implements SwingConstants, LabelStyleConstants
{
    public Label () { this(""); }

    public Label (String text) { this(text, NORMAL, null, Color.black, null); }

    public Label (String text, Color color, Font font) { this(text, NORMAL, color, Color.black, font); }

    public Label (String text, int style, Color color, Color alternate, Font font) {
        _text = text == null ? "" : text;
        _style = style;
        _color = color;
        _alternate = alternate;
        _font = font;
    }

    public String getText () { return _text; }

    public boolean setText (String text) {
        text = text == null ? "" : text;
        if (text.equals(_text)) {
            return false;
        }
        _text = text;
        _lines = null;
        return true;
    }

    public boolean a (String text) { return setText(text); }

    public void setFont (Font font) { _font = font; _lines = null; }

    public void a (Font font) { setFont(font); }

    public void setTextColor (Color color) { _color = color; }

    public void a (Color color) { setTextColor(color); }

    public void setAlternateColor (Color color) { _alternate = color; }

    public void b (Color color) { setAlternateColor(color); }

    public int getAlignment () { return _align; }

    public void setAlignment (int align) { _align = align; }

    public void a (int align) { setAlignment(align); }

    public void setStyle (int style) { _style = style; _lines = null; }

    public void b (int style) { setStyle(style); }

    public void setGoldenLayout () { clearTargetDimens(); _golden = true; }

    public void setTargetWidth (int width) { clearTargetDimens(); _twidth = width; }

    public void c (int width) { setTargetWidth(width); }

    public void setTargetHeight (int height) { clearTargetDimens(); _theight = height; }

    public void clearTargetDimens () { _twidth = _theight = 0; _golden = false; _lines = null; }

    public Dimension getSize () { return new Dimension(_size); }

    public Dimension e () { return getSize(); }

    public void layout (Component comp) {
        Font font = _font != null ? _font : comp.getFont();
        if (font == null) {
            font = new Font("Dialog", Font.PLAIN, 12);
        }
        layout(comp.getFontMetrics(font).getFontRenderContext(), font);
    }

    public void a (Component comp) { layout(comp); }

    public void layout (Graphics2D gfx) {
        layout(gfx.getFontRenderContext(), _font != null ? _font : gfx.getFont());
    }

    public void a (Graphics2D gfx) { layout(gfx); }

    protected void layout (FontRenderContext frc, Font font) {
        int extra = (_style & OUTLINE) != 0 ? 2 : ((_style & (SHADOW | BOLD)) != 0 ? 1 : 0);
        String[] paras = _text.split("\n", -1);
        float width = _twidth;
        if (width <= 0 && (_golden || _theight > 0)) {
            // choose a wrapping width from the text's total length and line height
            TextLayout whole = new TextLayout(_text.length() == 0 ? " " : _text.replace('\n', ' '), font, frc);
            float lh = whole.getAscent() + whole.getDescent() + whole.getLeading();
            float adv = whole.getAdvance();
            width = _golden ? (float)Math.sqrt(adv * lh * 1.618) : adv / Math.max(1, (int)(_theight / lh)); // as many whole lines as the height holds
        }
        ArrayList<TextLayout> lines = new ArrayList<TextLayout>();
        float w = 0, h = 0;
        for (String para : paras) {
            AttributedString astr = new AttributedString(para.length() == 0 ? " " : para);
            astr.addAttribute(TextAttribute.FONT, font);
            if ((_style & UNDERLINE) != 0) {
                astr.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }
            LineBreakMeasurer lbm = new LineBreakMeasurer(astr.getIterator(), frc);
            int end = Math.max(para.length(), 1);
            while (lbm.getPosition() < end) {
                TextLayout line = lbm.nextLayout(width > 0 ? Math.max(width - extra, 1) : Float.MAX_VALUE, end, true);
                if (line == null) { // breaks only between words: a word wider than the width keeps a line of its own
                    int sp = para.indexOf(' ', lbm.getPosition());
                    line = lbm.nextLayout(Float.MAX_VALUE, sp < 0 ? end : sp + 1, false);
                }
                lines.add(line);
                w = Math.max(w, line.getVisibleAdvance());
                h += line.getAscent() + line.getDescent() + line.getLeading();
            }
        }
        _lines = lines.toArray(new TextLayout[lines.size()]);
        _size = new Dimension((int)Math.ceil(w) + extra, (int)Math.ceil(h) + extra);
    }

    public void render (Graphics2D gfx, float x, float y) {
        // When the label has not yet been laid out, this stub lays it out here, using the
        // graphics' font and render context. samskivert's Label instead draws nothing until
        // layout() has been called.
        if (_lines == null) {
            layout(gfx);
        }
        Color ocolor = gfx.getColor();
        Color color = _color != null ? _color : ocolor;
        float extra = (_style & OUTLINE) != 0 ? 1 : 0;
        for (TextLayout line : _lines) {
            float lx = x + extra;
            float free = _size.width - 2 * extra - line.getVisibleAdvance();
            if (_align == CENTER) {
                lx += free / 2;
            } else if (_align == RIGHT) {
                lx += free;
            }
            y += line.getAscent();
            if ((_style & OUTLINE) != 0) {
                gfx.setColor(_alternate);
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        line.draw(gfx, lx + dx, y + extra + dy);
                    }
                }
            } else if ((_style & SHADOW) != 0) {
                gfx.setColor(_alternate);
                line.draw(gfx, lx + 1, y + 1);
            }
            gfx.setColor(color);
            line.draw(gfx, lx, y + extra);
            if ((_style & BOLD) != 0) {
                line.draw(gfx, lx + 1, y + extra);
            }
            y += line.getDescent() + line.getLeading();
        }
        gfx.setColor(ocolor);
    }

    public void a (Graphics2D gfx, float x, float y) { render(gfx, x, y); }

    protected String _text;
    protected int _style, _align = LEFT, _twidth, _theight;
    protected boolean _golden;
    protected Color _color, _alternate;
    protected Font _font;
    protected TextLayout[] _lines;
    protected Dimension _size = new Dimension();
}
