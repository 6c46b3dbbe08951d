// Stand-in for the obfuscated samskivert SwingUtil.ComponentOp: an operation applied to each component of a hierarchy.
package com.samskivert.swing.util;

import java.awt.Component;

public interface gl$1 extends SwingUtil.ComponentOp
{
    void a (Component comp);

    default void apply (Component comp) { a(comp); }
}
