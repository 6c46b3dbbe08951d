// Stand-in for the obfuscated samskivert Label (the code lives in Label).
package com.samskivert.swing;

import java.awt.Color;
import java.awt.Font;

public class gj extends Label
{
    public gj () { }

    public gj (String text) { super(text); }

    public gj (String text, Color color, Font font) { super(text, color, font); }

    public gj (String text, int style, Color color, Color alternate, Font font) {
        super(text, style, color, alternate, font);
    }
}
