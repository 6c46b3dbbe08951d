package com.garrotia.yohoho.client.chat;

import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

/**
 * Scroll bar that allows us to use the keyboard keys to navigate.
 */
public class KeyNavScrollBar extends JScrollBar
{
    /**
     * Constructs a new scroll bar.
     */
    public KeyNavScrollBar (YoClientContext ctx)
    {
        _ctx = ctx;
    }

    // documentation inherited
    public void addNotify ()
    {
        super.addNotify();
        // The handler is passed on here and withdrawn in removeNotify, so it is registered only
        // while the bar is displayable.
        _ctx.getTimer().a(_keyHandler);
    }

    // documentation inherited
    public void removeNotify ()
    {
        // This is withdrawn before the superclass teardown, the reverse of the order in addNotify.
        _ctx.getTimer().b(_keyHandler);
        super.removeNotify();
    }

    /** A key handler that handles key presses when we have focus. */
    protected KeyAdapter _keyHandler = new KeyAdapter() {
        public void keyPressed (KeyEvent e) {
            switch (e.getKeyCode()) {
            case KeyEvent.VK_HOME:
                // Home and End only jump when Control is held. Plain Home and End do nothing.
                if (e.isControlDown()) {
                    setValue(getMinimum());
                }
                break;

            case KeyEvent.VK_END:
                if (e.isControlDown()) {
                    setValue(getMaximum());
                }
                break;

            case KeyEvent.VK_PAGE_UP:
                // This clamps at zero, not at getMinimum(). For example, value 30 with a block
                // increment of 50 gives 0.
                setValue(Math.max(0, getValue() - getBlockIncrement(-1)));
                break;

            case KeyEvent.VK_PAGE_DOWN:
                // This clamps at the maximum. For example, value 900, increment 200 and maximum
                // 1000 give 1000.
                setValue(Math.min(getMaximum(), getValue() + getBlockIncrement(1)));
                break;
            }
        }
    };

    /** Caches a context reference. */
    protected YoClientContext _ctx;
}
