// Stand-in for the obfuscated samskivert Controller: posts actions up the component tree to the nearest controller.
package com.samskivert.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

public class ah extends Controller
{
    /** Posts each action it hears to the controllers above the event's source. */
    public static final ActionListener a = DISPATCHER;

    public static void a (ActionEvent event) { postAction(event); }

    public static void b (Component source, String command) { postAction(source, command); }

    public static void b (Component source, String command, Object argument) {
        postAction(source, command, argument);
    }

    /** Dispatches like the Controller, but a handler method taking an ActionEvent gets the event. */
    public boolean handleAction (ActionEvent event) {
        ActionEvent outer = _event;
        _event = event;
        try {
            return super.handleAction(event);
        } finally {
            _event = outer;
        }
    }

    protected Object[] generateArguments (Method method, Object source, Object argument) {
        Class[] ptypes = method.getParameterTypes();
        if (ptypes.length == 1 && _event != null && ptypes[0].isInstance(_event)) {
            return new Object[] { _event };
        }
        return super.generateArguments(method, source, argument);
    }

    /** Handles the command as if posted from the source; false if this controller doesn't handle it. */
    public boolean a (Component source, String command, Object argument) {
        return handleAction(source, command, argument);
    }

    /** The event being dispatched, while it is. */
    protected ActionEvent _event;
}
