// Stand-in for the obfuscated samskivert MultiLineLabel.
package com.samskivert.swing;

import java.awt.Color;

public class gh extends MultiLineLabel
{
    public gh () { }

    public gh (String text) { super(text); }

    public void a (String text) { setText(text); }

    public void a (boolean antialiased) { setAntiAliased(antialiased); }

    public void a (int constrain, int size) { setLayout(constrain, size); }

    public void a (Color color) { setAlternateColor(color); }

    public void a (int align) { setAlignment(align); }

    public void b (int align) { setOffAxisAlignment(align); }

    public void c (int style) { setStyle(style); }
}
