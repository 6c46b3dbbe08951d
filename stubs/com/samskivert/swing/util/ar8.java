// Stand-in for the obfuscated samskivert MenuUtil.
package com.samskivert.swing.util;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ar8 extends MenuUtil
{
    /** Adds an item that calls the named method on the target when chosen. */
    public static JMenuItem a (JPopupMenu menu, String label, Object target, String method) {
        return addMenuItem(menu, label, target, method);
    }
}
