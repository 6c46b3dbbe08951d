// Stand-in for the engine's key dispatcher: hands the key events of a window to global key listeners and key observers.
package com.garrotia.util;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import javax.swing.SwingUtilities;

public class axo implements KeyEventDispatcher
{
    public axo (Window window) {
        _window = window;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /** Adds a listener to every key event in the window. */
    public void a (KeyListener listener) {
        _listeners.add(listener);
    }

    public void b (KeyListener listener) {
        _listeners.remove(listener);
    }

    /** Adds an observer of every key press in the window. */
    public void a (bs$1 observer) {
        _observers.add(observer);
    }

    public boolean dispatchKeyEvent (KeyEvent event) {
        Component comp = event.getComponent();
        if (comp != _window && SwingUtilities.getWindowAncestor(comp) != _window) {
            return false;
        }
        Object[] listeners = _listeners.toArray();
        for (int ii = 0; ii < listeners.length && !event.isConsumed(); ii++) {
            KeyListener listener = (KeyListener)listeners[ii];
            switch (event.getID()) {
            case KeyEvent.KEY_PRESSED: listener.keyPressed(event); break;
            case KeyEvent.KEY_RELEASED: listener.keyReleased(event); break;
            case KeyEvent.KEY_TYPED: listener.keyTyped(event); break;
            }
        }
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            Object[] observers = _observers.toArray();
            for (int ii = 0; ii < observers.length; ii++) {
                ((bs$1)observers[ii]).a(event.getModifiersEx(), event.getKeyCode(), event.getWhen());
            }
        }
        return event.isConsumed();
    }

    protected Window _window;
    protected ArrayList _listeners = new ArrayList();
    protected ArrayList _observers = new ArrayList();
}
