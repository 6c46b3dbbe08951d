package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.ConfirmationCallback;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.data.CrewInvitation;
import com.garrotia.yohoho.crew.util.CrewRankUtil;
import com.garrotia.yohoho.swing.Dialogs;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;

/**
 * Handles interaction with the crew invitation panel.
 */
public class InvitationController extends ah
    implements ConfirmationCallback
{
    /** The action id to re-display their invitation. */
    public static final String SHOW_INFO = "show_info";

    /** The action id to accept this invitation. */
    public static final String ACCEPT = "accept";

    /** The action id to reject this invitation. */
    public static final String REJECT = "reject";

    /**
     * Called once to initialize this controller with the crew invitation
     * it will be managing.
     */
    public void init (YoClientContext ctx, CrewInvitation invite,
                      InvitationPanel panel)
    {
        // Must be called before any action arrives, since handleAction dereferences all three
        // fields without checks.
        _ctx = ctx;
        _invite = invite;
        _panel = panel;
    }

    // documentation inherited from interface
    public boolean handleAction (ActionEvent action)
    {
        String command = action.getActionCommand();
        if (command.equals(SHOW_INFO)) {
            String url = CrewRankUtil.getCrewUrl(_invite.crewId);
            ah.b(
                    _panel, "show_url", url);
            return true;

        } else if (command.equals(ACCEPT)) {
            // Only a crewage invite to a user who already has a crew (crewId nonzero) needs an
            // extra confirmation. Jobbing invites, and users with crewId 0, accept directly.
            if (!_invite.jobbing && (_ctx.getUserObject().crewId != 0)) {
                a8 msgs = UiFactory.clientCrew.getMessages();
                // Passing this as the callback sends the answer to resultPosted. There, button 0
                // accepts the invitation and any other button rejects it outright rather than just
                // cancelling.
                Dialogs.showMessage(
                    _ctx, msgs.b("t.change_crew"),
                    msgs.a("m.change_crew", (Object)_invite.crewName), this);
            } else {
                // go ahead and accept the invitation
                _ctx.getCrewDirector().respondToInvite(true);
            }
            return true;

        } else if (command.equals(REJECT)) {
            _ctx.getCrewDirector().respondToInvite(false);
            return true;

        } else {
            return false;
        }
    }

    // documentation inherited from interface
    public void resultPosted (int button, Object result)
    {
        // come here if the user had an existing crew and answered
        // whether or not they wanted to quit it and accept their new invite
        _ctx.getCrewDirector().respondToInvite((button == 0));
    }

    /** A reference to the context. */
    protected YoClientContext _ctx;

    /** The invitation we're managing. */
    protected CrewInvitation _invite;

    /** The panel we're controlling. */
    protected InvitationPanel _panel;
}
