// Stand-in for the obfuscated samskivert SafeLayeredPane.
package com.samskivert.swing;

public class ao2 extends SafeLayeredPane
{
}
