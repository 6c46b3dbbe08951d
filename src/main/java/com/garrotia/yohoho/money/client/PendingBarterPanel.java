package com.garrotia.yohoho.money.client;

import com.samskivert.swing.ah;
import com.samskivert.swing.c8;
import com.samskivert.swing.kb;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

public class PendingBarterPanel extends kb
{
    public PendingBarterPanel (YoClientContext ctx)
    {
        // Bundle used by translate and by the issued message below.
        messages = ctx.getMessageManager().a("client.general");
        setLayout(new c8());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(statusLabel = UiFactory.clientGeneral.createPlainLabel("",
            1));
        add(cancelButton = UiFactory.clientGeneral.createButton("m.cancel",
            "cancel_barter"));
    }
    
    /**
     * Sets up the controller for a barter request to the given target.
     */
    public void openFor (YoClientContext ctx, String target)
    {
        // The cast relies on a() below creating a PendingBarterController.
        barterController = (PendingBarterController)super.a;
        barterController.init(ctx, target, this);
        // The target's name fills the "m.barter_issued" message.
        statusLabel.setText(messages.a("m.barter_issued", (Object) target));
    }
    
    public ah a ()
    {
        return new PendingBarterController();
    }
    
    /**
     * Shows the given status and turns the cancel button into a close
     * button.
     */
    public void updateStatus (String status)
    {
        // The status is a message key, translated through the client.general bundle.
        statusLabel.setText(translate(status));
        // Only the label changes; the action command stays "cancel_barter".
        cancelButton.setText(translate("m.close"));
        SwingUtil.refresh(this);
    }
    
    /**
     * Provide translation services for a specified message bundle.
     */
    public String translate (String in)
    {
        return messages.c(in);
    }
    
    protected a8 messages;

    /** The controller handling this panel. */
    protected PendingBarterController barterController;

    protected JLabel statusLabel;

    /** A button with text that changes to close. */
    protected JButton cancelButton;
}
