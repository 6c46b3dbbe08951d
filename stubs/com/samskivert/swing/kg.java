// Stand-in for the obfuscated samskivert Spacer: an empty panel of a fixed size.
package com.samskivert.swing;

import java.awt.Dimension;

public class kg extends Spacer
{
    public kg (int width, int height) { super(width, height); }

    public kg (Dimension size) { super(size); }
}
