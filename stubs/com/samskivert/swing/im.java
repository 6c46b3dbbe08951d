// Stand-in for the obfuscated samskivert LabelSausage: a label and icon drawn in a rounded box.
package com.samskivert.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import javax.swing.Icon;

public class im extends LabelSausage
{
    protected im (Label label, Icon icon) { super(label, icon); }

    /** Lays out the label and icon, noting the resulting size (c) and end diameter (d). */
    protected void b (Graphics2D gfx, int iconPad, int extraPad) {
        layout(gfx, iconPad, extraPad);
        c = _size;
        d = _dia;
    }

    protected void a (Graphics2D gfx, int x, int y, Color background, Object data) {
        paint(gfx, x, y, background, data);
    }

    protected void drawBase (Graphics2D gfx, int x, int y) { a(gfx, x, y); }

    /** Draws the box behind the label. */
    protected void a (Graphics2D gfx, int x, int y) { super.drawBase(gfx, x, y); }

    protected Dimension c;
    protected int d;
}
