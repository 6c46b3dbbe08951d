package com.garrotia.yohoho.client;

import com.samskivert.util.ObserverList;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.dq;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Manages the place view and the bird's eye view. Previously set place
 * views are kept on a stack so that clearing the current place view
 * reverts to the one that was set before it.
 */
public class PlaceViewManager extends dq
{
    /**
     * Creates a place view manager for the supplied client context.
     */
    public PlaceViewManager (YoClientContext ctx)
    {
        // The stack starts empty and no view is current until setPlaceView is first called.
        super(ctx);
    }

    // documentation inherited
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);

        // nuke all views
        setBirdsEyeView(null);
        // The bird's eye view is cleared first, and listeners hear of it only if one was set.
        // Emptying the stack before dropping the current view means no stale view can be popped
        // back in later.
        placeViews.clear();
        if (placeView != null) {
            // Listeners are told only when a place view was actually showing, so a logoff with no
            // view sends no place view change.
            placeView = null;
            notifyPlaceViewChanged();
        }
    }

    /**
     * Adds a listener which will be notified when the place view or the
     * bird's eye view changes.
     */
    public void addObserver (PlaceViewListener listener)
    {
        observers.add(listener);
    }

    /**
     * Removes a previously registered place view listener.
     */
    public void removeObserver (PlaceViewListener listener)
    {
        observers.remove(listener);
    }

    /**
     * Returns the current place view.
     */
    public JComponent getPlaceView ()
    {
        return placeView;
    }

    /**
     * Returns a place view that matches the specified filter if one can be
     * found.
     */
    public JComponent findPlaceView (PlaceViewFilter filter)
    {
        if (placeView == null) {
            return null;
        } else if (filter.accept(placeView)) {
            return placeView;
        } else {
            // New views are pushed at index 0, so walking down from the end checks the oldest
            // stacked view first. The result is the earliest displaced view that matches.
            for (int ii = placeViews.size() - 1; ii >= 0; ii--) {
                JComponent view = (JComponent)placeViews.get(ii);
                if (filter.accept(view)) {
                    return view;
                }
            }
            return null;
        }
    }

    /**
     * Requests that the specified component be set as the place view. If
     * another view is currently in place, it is pushed onto the place view
     * stack.
     *
     * @return true if the place view was updated, false if the place view
     * is already set to the specified view.
     */
    public boolean setPlaceView (JComponent view)
    {
        // Views are compared by identity. Setting the current view again neither pushes it nor
        // notifies listeners.
        if (placeView == view) {
            return false;
        }

        // The view must be non-null; its class name is read here, before any state changes.
        YohohoLog.logWarning("Setting place view " +
                             view.getClass().getName() + " (" +
                             view.hashCode() + ")");
        if (placeView != null) {
            YohohoLog.logWarning("Pushing " + placeView.getClass().getName() +
                                  " onto place view stack.");
            // Index 0 is the top of the stack, and clearPlaceView pops from the same end.
            placeViews.add(0, placeView);
        }

        placeView = view;
        notifyPlaceViewChanged();
        return true;
    }

    /**
     * Removes the specified view from the place view stack or, if it is the
     * current place view, replaces it with the most recently stacked view.
     */
    public void clearPlaceView (JComponent view)
    {
        // The stack is checked first and a stacked view is dropped without notifying anyone. If a
        // view is both stacked and current, only the stacked entry goes and it stays current.
        if (placeViews.remove(view)) {
            return;
        }

        if (placeView == view) {
            if (placeViews.size() > 0) {
                placeView = (JComponent)placeViews.remove(0);
                YohohoLog.logWarning("Popped " +
                                     placeView.getClass().getName() +
                                     " onto place view stack.");
                notifyPlaceViewChanged();
            } else {
                placeView = null;
                notifyPlaceViewChanged();
            }
            return;
        }

        // Unknown views are ignored and only logged at debug level.
        YohohoLog.logDebug("clearPlaceView() with unknown view " +
                            "[view=" + view + "].");
    }

    /**
     * Returns the current bird's eye view or null if there isn't one.
     */
    public JComponent getBirdsEyeView ()
    {
        return birdsEyeView;
    }

    /**
     * Sets the bird's eye view and notifies the listeners.
     *
     * @return true if the view was updated, false if it was already set to
     * the specified view.
     */
    public boolean setBirdsEyeView (JComponent view)
    {
        if (birdsEyeView == view) {
            return false;
        }

        birdsEyeView = view;
        // Listeners get the new bird's eye view, which is null when it is being cleared.
        observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object observer) {
                ((PlaceViewListener)observer).setBirdsEyeView(birdsEyeView);
                return true;
            }
        });
        return true;
    }

    /**
     * Notifies all place view listeners that the place view has changed.
     */
    protected void notifyPlaceViewChanged ()
    {
        observers.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object observer) {
                ((PlaceViewListener)observer).setPlaceView(placeView);
                return true;
            }
        });
    }

    /**
     * Views that setPlaceView displaced, most recent at index 0.
     */
    protected ArrayList placeViews = new ArrayList();
    protected JComponent placeView, birdsEyeView;

    protected ObserverList observers = new ObserverList(ObserverList.SAFE_IN_ORDER_NOTIFY);
}
