package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.c4;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Maintains the crew information display and updates the panel as
 * appropriate in response to client object and other events.
 */
public class CrewController extends ah
    implements c4
{
    /** The action command to bring up the crew creation dialog box. */
    public static final String SHOW_CREATE = "show_create";

    /**
     * The panel must be ready to use before construction ends, because logon events can arrive as
     * soon as this controller is registered.
     */
    public CrewController (
            YoClientContext ctx, CrewPanel panel)
    {
        _ctx = ctx;
        _panel = panel;

        // register ourselves as a client observer
        _ctx.getClient().a(this);
    }

    // documentation inherited from interface
    public void clientDidLogon (av event)
    {
        // The cast assumes the client object is always a YoUserObject; any other type throws
        // ClassCastException.
        YoUserObject user = (YoUserObject)event.i();

        // if they aren't a pirate user, bail
        if (!user.isPirateUser()) {
            // Non-pirate users get no panel setup at logon, but clientObjectDidChange itself does
            // no such check and will still fill the panel.
            return;
        }

        // initialize the panel with the current user
        clientObjectDidChange(event);
    }

    // documentation inherited from interface
    public void clientObjectDidChange (av event)
    {
        // initialize the panel with the current user
        _panel.setUser((YoUserObject)event.i());
    }

    // documentation inherited from interface
    public void clientDidLogoff (av event)
    {
        // clear out the panel display
        _panel.clearUser();
    }

    // documentation inherited from interface
    public boolean handleAction (ActionEvent action)
    {
        String command = action.getActionCommand();
        // Any other command returns false so the action is reported as unhandled.
        if (command.equals(SHOW_CREATE)) {
            ah.b(
                    _panel, "show_url", CREATE_URI);
            return true;
        } else {
            return false;
        }
    }

    /** The client context. */
    protected YoClientContext _ctx;

    /** A reference to the panel we're controlling. */
    protected CrewPanel _panel;

    /** The url used to request the crew creation dialog. */
    protected static final String CREATE_URI = "crew/create.wm";
}
