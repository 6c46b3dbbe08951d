// Stand-in for the obfuscated samskivert SwingUtil.DocumentValidator: accepts or refuses a text field's new text.
package com.samskivert.swing;

import com.samskivert.swing.util.SwingUtil;

public interface b7w$1 extends SwingUtil.DocumentValidator
{
    boolean a (String text);

    default boolean isValid (String text) { return a(text); }
}
