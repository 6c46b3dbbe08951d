/*
 * Builds the attention popup offering to inspect or reject a proposed barter. The constructor
 * hands the barter object id to a BarterNotifyController, builds the UI, and then adds two buttons
 * whose commands that controller handles. The title and text are looked up by message key, with
 * the text naming the initiator.
 */
package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.kb;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Displays the barter notification pane.
 */
public class BarterNotifyPanel extends AttentionPanel
{
    public BarterNotifyPanel (YoClientContext ctx, int cxoid,
                              OccupantInfo initiator)
    {
        super(ctx, ctx.getMessageManager().a("client.general"));
        this.initiator = initiator;

        // set the notification up with our barter oid.
        ((BarterNotifyController)((kb) this).a).init(super.context, cxoid, this);
        // The controller's init runs before the UI is built, so its subscription to the barter
        // object is already requested by the time the buttons exist.
        buildUI();

        bodyPanel.add(
            UiFactory.clientGeneral.createButton("m.barter_inspect",
                BarterNotifyController.INSPECT));

        bodyPanel.add(
            UiFactory.clientGeneral.createButton("m.barter_reject",
                BarterNotifyController.REJECT));
    }

    // documentation inherited
    protected boolean playsSound ()
    {
        return true;
    }

    protected ah a ()
    {
        return new BarterNotifyController();
    }

    protected String getTitle ()
    {
        return data.b("m.barter_title");
    }

    protected String getText ()
    {
        // The username is passed as the message's single substitution argument.
        return data.a("m.barter_descrip", (Object) initiator.username);
    }

    /** The guy that has requested a barter. */
    protected OccupantInfo initiator;
}
