/*
 * Shows up to three refinery orders as OrderSprites in fixed slots, with each slot's y position
 * being the summed z() of the occupied slots above it. Every visual change is wrapped in a
 * SpriteAction and run through a first-in-first-out queue, so only the head action runs. An action
 * ends by calling dequeueAction, which starts the next one. updateSlot chooses per call whether to
 * move the next slot's sprite up, create a sprite for an empty slot, drop a mismatched sprite, or
 * apply a status change and free the slot of a completed order.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.ys;
import com.garrotia.media.gp;
import com.garrotia.media.sprite.ht;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.iz;
import com.garrotia.media.util.nh;
import com.garrotia.yohoho.product.ProductLog;
import com.garrotia.yohoho.product.client.OrderSprite;
import com.garrotia.yohoho.product.data.OrderStatus;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Displays all orders for the refinery.
 */
public class RefineryOrderView extends gp
{
    public RefineryOrderView (YoClientContext context)
    {
        super(context.getFrameManager());
        _context = context;

        // set up our default look
        setOpaque(true);

        a(0, 0);
    }

    /**
     * Updates the sprite in the given slot to reflect the supplied order status.
     */
    public void updateSlot (int index, OrderStatus order, boolean flash)
    {
        // check for the case where we just want to move a sprite up
        if (index < _sprites.length-1 && _sprites[index+1] != null &&
            _sprites[index+1].getStatus().orderId == order.orderId) {
            if (_sprites[index] != null) {
                ProductLog.logDebug("Need to move a sprite up, but an old " +
                          "sprite remains in our slot [index=" +  index +
                          ", cur=" + _sprites[index] + ", new=" +
                          _sprites[index+1] + "].");
            }
            // Example: slots hold A and B, and updateSlot(0, statusOfB) arrives. B's order id
            // matches slot 1, so B moves to slot 0 and slot 1 becomes null.
            _sprites[index] = _sprites[index+1];
            _sprites[index+1] = null;

            ProductLog.logWarning("Moving " + (index+1) + " to " + index + ".");

            // The target y comes from getSlotY when run() executes, not when queued, so it
            // reflects the slots as left by earlier actions. The index is kept in the slot field
            // for use inside the anonymous class.
            queueAction(new SpriteAction(_sprites[index]) {
                public void run () {
                    sprite.c(this);
                    Point dest = new Point(sprite.u(), getSlotY(slot));
                    sprite.a(new nh(dest, 500L));
                }
                int slot = index;
            });

            return;

        } else if (_sprites[index] == null) {
            // first create the sprite
            _sprites[index] = new OrderSprite(_context, order);
            ProductLog.logWarning("Added sprite at  " + index + ".");

            // queue up an action to bring the sprite into the view
            final int slot = index;
            // Like the move case, the position is computed only when this action reaches the head
            // of the queue.
            queueAction(new SpriteAction(_sprites[slot]) {
                public void run () {
                    sprite.a(sprite.y(), getSlotY(slot));
                    RefineryOrderView.this.a(sprite);
                    sprite.c(this);
                    Point dest = new Point(0, sprite.v());
                    sprite.a(new nh(dest, 500L));
                }
            });
            return;

        } else if (_sprites[index].getStatus().orderId != order.orderId) {
            // The slot holds a different order, so the old sprite is passed to b, the slot is
            // emptied and the call recurses. The recursion then either moves slot index+1 up if it
            // holds this order, or creates a new sprite.
            ProductLog.logDebug("Wrong order at index? [index=" + index +
                      ", new=" + order +
                      ", old=" + _sprites[index].getStatus() + "].");
            // just do something sensible
            b(_sprites[index]);
            _sprites[index] = null;
            updateSlot(index, order, flash);
            return;
        }

        // grab the sprite we're going to animate
        OrderSprite sprite = _sprites[index];

        // clear out our sprite reference if we're done processing this order
        if (order.isComplete()) {
            // The slot is freed before the queued action runs. Later updateSlot and getSlotY calls
            // therefore treat it as empty while the old sprite is still being processed.
            _sprites[index] = null;
            ProductLog.logWarning("Cleared sprite at  " + index + ".");
        }

        // create an action for this sprite
        queueAction(new SpriteAction(sprite) {
            // The labor-change animation is used only when flash is set and createLaborChange
            // returns one; otherwise the status is applied straight away.
            public void run () {
                g2 anim =
                    sprite.createLaborChange(status);
                if (animate && anim != null) {
                    anim.a(this);
                    RefineryOrderView.this.a(anim);
                } else {
                    finish();
                }
            }

            // This completes through the same finish() as the no-animation path.
            public void animationCompleted (g2 anim, long when) {
                finish();
            }

            // An incomplete order dequeues here at once. A completed order keeps this action at
            // the head of the queue until the three-argument a below runs.
            protected void finish () {
                // update the sprite with the new order status
                sprite.setStatus(status);
                if (status.isComplete()) {
                    sprite.c(this);
                    Point dest = new Point(-sprite.y(), sprite.v());
                    sprite.a(new nh(dest, 500L));
                } else {
                    dequeueAction(this);
                }
            }

            // This action's own sprite is passed to the view's b before the inherited handling
            // detaches the action and dequeues it.
            public void a (is sprite, iz path, long when) {
                RefineryOrderView.this.b(this.sprite);
                super.a(sprite, path, when);
            }

            // Copied into fields because run() and finish() read them after updateSlot has
            // returned.
            final boolean animate = flash;
            final OrderStatus status = order;
        });
    }

    /**
     * Handy class for managing our action queue.
     */
    protected abstract class SpriteAction
        implements Runnable, ht, ys
    {
        public SpriteAction (OrderSprite sprite)
        {
            this.sprite = sprite;
        }

        // documentation inherited
        public void a (is sprite, iz path, long when)
        {
            // Dequeuing here also starts the next queued action, if there is one.
            this.sprite.d(this);
            dequeueAction(this);
        }

        // documentation inherited
        public void a (is sprite, iz path)
        {
            // Forwards to the three-argument form with -1 as the last argument.
            this.a(sprite, path, -1L);
        }

        // documentation inherited
        public void animationCompleted (g2 anim, long when)
        {
        }

        protected OrderSprite sprite;
    }

    /**
     * The action runs immediately only if the queue was empty before it was added. Example: with A
     * running, adding B makes the size 2, so B waits until A calls dequeueAction.
     */
    protected void queueAction (Runnable action)
    {
        actionQueue.add(action);
        if (actionQueue.size() == 1) {
            runNextAction();
        }
    }

    protected void runNextAction ()
    {
        // The head stays in the queue while it runs and is removed only when something calls
        // dequeueAction.
        Runnable action = (Runnable)actionQueue.get(0);
        // A throwing action is dequeued here so the queue does not stall, and this also starts the
        // next action.
        try {
            action.run();
        } catch (Exception e) {
            ProductLog.logDebug("Action choked [action=" + action + "].");
            dequeueAction(action);
        }
    }

    protected void dequeueAction (Runnable action)
    {
        if (actionQueue.size() == 0) {
            ProductLog.logDebug(
                "Action cleared but queue empty?! " + action + ".");
        } else if (actionQueue.remove(0) != action) {
            ProductLog.logDebug("Action cleared out of order! " + action + ".");
        }

        // Because this calls runNextAction, an action that dequeues inside its own run (finish()
        // for an incomplete order) makes the next action start nested inside this call.
        if (actionQueue.size() > 0) {
            runNextAction();
        }
    }

    protected int getSlotY (int index)
    {
        // Example: if slots 0 and 1 hold sprites whose z() values are 40 and 30, getSlotY(0)=0,
        // getSlotY(1)=40 and getSlotY(2)=70. Empty slots add nothing.
        int ypos = 0;
        for (int ii=0; ii<index; ii++) {
            if (_sprites[ii] != null) {
                ypos += _sprites[ii].z();
            }
        }
        // The log reads slots 0 to 2 directly, matching the three-slot array.
        ProductLog.logWarning("Getting ypos " + index + " (" +
            (_sprites[0] == null) + ", " + (_sprites[1] == null) + ", " +
            (_sprites[2] == null) + ") " + ypos + ".");
        return ypos;
    }

    /**
     * Renders the background for the view.
     */
    protected void a (Graphics2D gfx, Rectangle dirtyRect)
    {
        super.a(gfx, dirtyRect);
        // Only the dirty rectangle is filled, and this happens after the inherited rendering.
        gfx.setColor(new Color(0xC5C7AF));
        gfx.fill(dirtyRect);
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        return new Dimension(315, 147);
    }

    protected YoClientContext _context;
    /**
     * Index 0 is the top slot, and a null entry is an empty slot.
     */
    protected OrderSprite _sprites[] = new OrderSprite[3];

    /**
     * Holds Runnables in arrival order; the head is the action currently running.
     */
    protected ArrayList actionQueue = new ArrayList();
}
