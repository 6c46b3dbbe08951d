// Stand-in for the obfuscated samskivert RadialMenuItem: its argument (b) and predicate (c) are public fields.
package com.samskivert.swing;

import javax.swing.Icon;

public class sc extends RadialMenuItem
{
    /** The argument posted with the item's command. */
    public Object b;

    /** Says when the item is shown and when it is enabled; null for always. */
    public mu$3 c;

    public sc (String command, String label, Icon icon) { super(command, label, icon); }

    public sc (String command, String label, Icon icon, mu$3 predicate) {
        this(command, label, icon);
        c = predicate;
    }

    public boolean isIncluded (RadialMenu menu) { return c == null || c.a((mu)menu, this); }

    public boolean isEnabled (RadialMenu menu) {
        argument = b;
        return c == null || c.b((mu)menu, this);
    }
}
