// Stand-in for the obfuscated samskivert RadialMenu.
package com.samskivert.swing;

import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.Icon;

public class mu extends RadialMenu
{
    public void a (sc item) { addMenuItem(item); }

    public void a (sc item, boolean isDefault) { addMenuItem(item, isDefault); }

    public void a (Icon icon) { setCenterIcon(icon); }

    /** Pops the menu up in the host over the given bounds, for the given target. */
    public void a (RadialMenu.Host host, Rectangle bounds, Object argument) {
        activate(host, bounds, argument);
    }

    public void a (ActionListener listener) { addActionListener(listener); }
}
