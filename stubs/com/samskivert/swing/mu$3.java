// Stand-in for the obfuscated samskivert RadialMenu predicate.
package com.samskivert.swing;

public interface mu$3
{
    /** Whether the item is shown in the menu. */
    boolean a (mu menu, sc item);

    /** Whether the item can be chosen. */
    boolean b (mu menu, sc item);
}
