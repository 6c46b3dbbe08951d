package com.garrotia.yohoho.client;

import com.samskivert.swing.Controller;
import com.samskivert.swing.ah;
import com.samskivert.swing.Timer;
import com.garrotia.util.a8;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Implements a panel that will go away after a delay.
 */
public abstract class AutoClosePanel extends AttentionPanel
    implements HierarchyListener
{
    public AutoClosePanel (YoClientContext ctx, a8 msgs)
    {
        super(ctx, msgs);

        // The delay is narrowed to int; if the result is zero or negative, no timer and no
        // hierarchy listener are created, and the panel stays open.
        int delay = (int) getCloseDelay();
        if (delay > 0) {
            closeTimer = new Timer(delay, this, "close");
            closeTimer.setRepeats(false);
            closeTimer.start();
            addHierarchyListener(this);
        }
    }

    /**
     * In milliseconds: 60 * 1000 = 60000.
     */
    protected long getCloseDelay ()
    {
        // by default, close after 60 seconds.
        return 60 * 1000L;
    }

    public void hierarchyChanged (HierarchyEvent event)
    {
        // Only hierarchy events that change a parent matter here.
        if (event.getID() != HierarchyEvent.HIERARCHY_CHANGED ||
                (event.getChangeFlags() &
                    HierarchyEvent.PARENT_CHANGED) == 0) {
            return;
        }
        // Acts only when this panel itself has just lost its parent; reparenting, or changes to an
        // ancestor, leave the timer running.
        if (event.getChanged() != this || getParent() != null) {
            return;
        }

        // we were removed from our parent, so stop the close timer
        closeTimer.stop();
    }

    protected boolean hasCloseButton ()
    {
        return true;
    }

    public ah createAttentionController ()
    {
        return new AttentionController();
    }

    /** The panel's controller, created by the controlled panel as it is built. */
    protected Controller a ()
    {
        return createAttentionController();
    }

    protected String getText ()
    {
        return null;
    }

    protected Timer closeTimer;
}
