// Stand-in for the obfuscated samskivert EnablingAdapter.
package com.samskivert.swing;

import java.beans.PropertyChangeListener;
import javax.swing.JComponent;

public class ao6
{
    /** A listener that enables the target when the boolean property turns true (false if inverted). */
    public static PropertyChangeListener a (String property, JComponent target, boolean invert) {
        return EnablingAdapter.getPropChangeEnabler(property, target, invert);
    }
}
