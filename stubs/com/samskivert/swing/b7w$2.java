// Stand-in for the obfuscated samskivert SwingUtil.DocumentTransformer: rewrites a text field's new text.
package com.samskivert.swing;

import com.samskivert.swing.util.SwingUtil;

public interface b7w$2 extends SwingUtil.DocumentTransformer
{
    String b (String text);

    default String transform (String text) { return b(text); }
}
