// Stand-in for samskivert CommandEvent under its obfuscated accessor (see cn).
package com.samskivert.swing.event;

public class CommandEvent extends cn
{
    public CommandEvent (Object source, String command, Object argument) {
        super(source, command, argument);
    }

    public CommandEvent (Object source, String command, Object argument, long when, int modifiers) {
        super(source, command, argument, when, modifiers);
    }
}
