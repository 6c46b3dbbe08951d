// Stand-in for the engine's scene object action handler and its registry (by action prefix).
package com.garrotia.miso.client;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.IdentityHashMap;

import javax.swing.Icon;

import com.samskivert.swing.ah;
import com.samskivert.swing.RadialMenu;

public class ik
{
    /** Registers the current client's handler for actions of the form "prefix:..." */
    public static void a (String prefix, ik handler)
    {
        handlers(_ctx).put(prefix, handler);
    }

    /** Removes the current client's handler for the given prefix. */
    public static void f (String prefix)
    {
        handlers(_ctx).remove(prefix);
    }

    /** Returns the current client's handler for the prefix of the given action, or null. */
    public static ik e (String action)
    {
        return e(action, _ctx);
    }

    /** Returns the handler that the given client context registered for the action, or null. */
    public static ik e (String action, Object ctx)
    {
        int cidx = (action == null) ? -1 : action.indexOf(':');
        return (cidx < 0) ? null : (ik)handlers(ctx).get(action.substring(0, cidx));
    }

    /**
     * Makes the given client context the current one, whose handlers the calls above register,
     * remove and find (each window the launcher opens is a client of its own); returns the
     * context it replaces.
     */
    public static Object setContext (Object ctx)
    {
        Object octx = _ctx;
        _ctx = ctx;
        return octx;
    }

    /** Returns the given client context's handlers by prefix. */
    protected static HashMap handlers (Object ctx)
    {
        HashMap handlers = (HashMap)_handlers.get(ctx);
        if (handlers == null) {
            _handlers.put(ctx, handlers = new HashMap());
        }
        return handlers;
    }

    /** Returns the given action without its "prefix:" part. */
    public static String d (String action)
    {
        int cidx = action.indexOf(':');
        return (cidx < 0) ? action : action.substring(cidx + 1);
    }

    /** Whether the given action may be performed now. */
    public boolean a (String action)
    {
        return isEnabled(action) && isActionEnabled(action) && isActionable(action);
    }

    /** The same test under the names the project's handlers override. */
    public boolean isEnabled (String action)
    {
        return true;
    }

    public boolean isActionEnabled (String action)
    {
        return true;
    }

    public boolean isActionable (String action)
    {
        return true;
    }

    /** Returns the base icon for the given action, or null. */
    public Icon b (String action)
    {
        return null;
    }

    public Icon getActionIcon (String action)
    {
        return b(action);
    }

    /** Returns the menu to pop up over the given object, or null to act at once. */
    public RadialMenu createMenu (ic obj)
    {
        return null;
    }

    public void handleAction (ic obj, ActionEvent event)
    {
        if (obj instanceof SceneObject) {
            handleAction((SceneObject)obj, event);
        } else {
            ah.a(event);
        }
    }

    public void handleAction (SceneObject obj, ActionEvent event)
    {
        ah.a(event);
    }

    /** Each client context's handlers by prefix, and the current context. */
    protected static IdentityHashMap _handlers = new IdentityHashMap();
    protected static Object _ctx;
}
