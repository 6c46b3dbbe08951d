// Stand-in for the obfuscated samskivert RadialMenu.
package com.samskivert.swing;

import javax.swing.Icon;

public class mu extends RadialMenu
{
    public void a (sc item) { addMenuItem(item); }

    public void a (sc item, boolean isDefault) { addMenuItem(item, isDefault); }

    public void a (Icon icon) { setCenterIcon(icon); }
}
