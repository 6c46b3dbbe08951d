// Stand-in for the obfuscated samskivert CommandEvent: an action event carrying an argument.
package com.samskivert.swing.event;

import java.awt.event.ActionEvent;

public class cn extends ActionEvent
{
    public cn (Object source, String command, Object argument) {
        super(source, ACTION_PERFORMED, command);
        _argument = argument;
    }

    public cn (Object source, String command, Object argument, long when, int modifiers) {
        super(source, ACTION_PERFORMED, command, when, modifiers);
        _argument = argument;
    }

    public Object a () {
        return _argument;
    }

    public Object getArgument () {
        return _argument;
    }

    protected Object _argument;
}
