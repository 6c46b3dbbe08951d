// Stand-in for the obfuscated samskivert MouseArmingAdapter: listens to a component and reports a press and release on it as a click.
package com.samskivert.swing.event;

import java.awt.Component;
import java.awt.event.MouseEvent;

public abstract class j1 extends MouseArmingAdapter
{
    public j1 (Component comp) { super(comp); }

    public void clicked (MouseEvent event) { a(event); }

    /** Called when the component is clicked. */
    public abstract void a (MouseEvent event);
}
