package com.garrotia.yohoho.client;

import com.samskivert.swing.ah;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Displays an invitation to become another pirate's matey.
 */
public class MateyInviteDialog extends AttentionPanel
{
    /**
     * Constructor.
     */
    public MateyInviteDialog (YoClientContext ctx, String inviter)
    {
        super(ctx, UiFactory.clientGeneral.getMessages());

        // Must be set before buildUI, since getText and the button listener read it.
        _inviter = inviter;

        buildUI();
        showAttention();
    }

    /**
     * Get the title text.
     */
    protected String getTitle ()
    {
        return data.b("m.matey_inv_title");
    }

    /**
     * Get the message text.
     */
    protected String getText ()
    {
        return data.a("m.matey_inv_msg", (Object)_inviter);
    }

    /** {@inheritDoc} */
    protected void buildUI ()
    {
        // slap on the basic title + message
        super.buildUI();

        // add the buttons
        ActionListener actlist = new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                context.getBgmDirector().respondToMateyInvite(
                    _inviter, "ok".equals(evt.getActionCommand()));
                // The dialog hides after exactly one response is sent.
                hide();
            }
        };
        bodyPanel.add(UiFactory.clientGeneral.createButton(
            "m.accept", "ok", null, actlist));
        bodyPanel.add(UiFactory.clientGeneral.createButton(
            "m.reject", "bah", null, actlist));
    }

    /**
     * {@inheritDoc}
     */
    protected boolean playsSound ()
    {
        return true;
    }

    // documentation inherited
    public boolean shouldReplace (AttentionPanel newPanel)
    {
        // A new dialog replaces this one only when it is an invitation from the same pirate;
        // invitations from other pirates stay.
        return (newPanel instanceof MateyInviteDialog) ? ((MateyInviteDialog) newPanel)._inviter.equals(_inviter) : false;
    }

    public ah createController ()
    {
        return new AttentionController();
    }

    /** The name of the inviting pirate. */
    protected String _inviter;
}
