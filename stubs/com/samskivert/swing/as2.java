// Stand-in for the obfuscated samskivert ScrollBox: a small overview that shows and moves a scroll pane's view.
package com.samskivert.swing;

import javax.swing.JScrollPane;

public class as2 extends ScrollBox
{
    public as2 (JScrollPane pane) { super(pane); }
}
