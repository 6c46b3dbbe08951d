/*
 * Shows one received crew invitation with accept and reject buttons plus a button to view the
 * crew. The constructor hands the invitation to the controller obtained from the superclass, which
 * answers each button's action command. getTitle and getText pick message keys by whether the
 * invitation is for jobbing, and non-jobbing invitations also get a caution line and a tinted
 * background.
 */
package com.garrotia.yohoho.crew.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c9;
import com.samskivert.swing.kb;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.crew.data.CrewInvitation;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Displays a crew invitation received by the user.
 */
public class InvitationPanel extends AttentionPanel
{
    public InvitationPanel (YoClientContext ctx, CrewInvitation invite)
    {
        super(ctx, UiFactory.clientCrew.getMessages());

        // let the controller know what's up
        controller.init(context, invite, this);
        // The invitation must be stored before buildUI, because getTitle and getText read it.
        this.invite = invite;

        // create our interface
        buildUI();
        JButton accept = UiFactory.clientCrew.createButton(
            "m.accept", InvitationController.ACCEPT);
        // The accept button gets the extra icon only when the invitation has a non-zero sceneId.
        if (invite.sceneId != 0) {
            accept.setIcon(ctx.getIconManager().a("whisk", 0));
        }
        bodyPanel.add(accept);
        bodyPanel.add(UiFactory.clientCrew.createButton(
                          "m.reject", InvitationController.REJECT));
    }

    @Override
    protected ah a ()
    {
        return new InvitationController();
    }

    @Override // documentation inherited
    protected String getTitle ()
    {
        String msg = invite.jobbing ? "m.invite_jobbing_title" :
            "m.invite_title";
        return data.a(msg, (Object)invite.crewName);
    }

    @Override // documentation inherited
    protected String getText ()
    {
        String msg = data.a(
            invite.jobbing ? "m.invite_jobbing_desc" : "m.invite_desc",
            (Object)invite.crewName, invite.inviter);
        // Besides building the text, this also recolours the panel when the invitation is not for
        // jobbing.
        if (!invite.jobbing) {
            msg += "  " + data.b("m.invite_scrutinize");
            setBackground(new Color(0xE5DD9A));
        }
        return msg;
    }

    @Override // documentation inherited
    protected void addExtras ()
    {
        JPanel row = c9.a();
        row.setOpaque(false);
        textPanel.add(row);

        // SHOW_INFO makes the controller open the inviting crew's page.
        JButton view = UiFactory.clientCrew.createButton(
            "m.invite_view_show_info", InvitationController.SHOW_INFO);
        row.add(view);
    }

    /**
     * Set by field initialisation after super returns, before the constructor body uses it; the
     * cast expects the InvitationController that a() creates.
     */
    protected InvitationController controller =
        (InvitationController)((kb)this).a;

    protected CrewInvitation invite;
}
