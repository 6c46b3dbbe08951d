// Stand-in for the obfuscated samskivert Timer: fires to a listener, or posts a command from a component to its controller.
package com.samskivert.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

public class hk extends Timer
{
    public hk (int delay, ActionListener listener) { super(delay, listener); }

    public hk (int delay, Component source, String command) { super(delay, source, command); }
}
