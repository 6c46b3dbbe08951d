package com.garrotia.yohoho.money.client;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.media.sound.bek;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.c4;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.client.ClientSounds;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JPanel;

/**
 * A simple panel displaying the current state of the players money
 * situation.
 */
public class PursePanel extends JPanel
    implements c4, ez
{
    public PursePanel (YoClientContext context)
    {
        c9 layout = new db(
            c9.b, c9.b, 5, c9.f);
        layout.b(c9.j);
        setLayout(layout);
        setOpaque(false);

        // Registering as a client observer means populate runs on every logon and every client
        // object change.
        this.context = context;
        // we care the state of our basic purse
        this.context.getClient().a(this);
    }

    // from c4
    public void clientDidLogon (av client)
    {
        populate(client);
    }

    public void clientObjectDidChange (av client)
    {
        populate(client);
    }

    public void clientDidLogoff (av client)
    {
        // Logoff leaves the panel empty until the next logon.
        removeAll();
    }

    protected void populate (av client)
    {
        // Everything is removed first, so repeated calls rebuild the labels rather than duplicate
        // them.
        removeAll();

        purseView = new PurseLabel(this.context);
        add(purseView);
        purseView.setCompact(true);

        // -------- hand view --------
        onHandLabel = new MoneyLabel(true/*onHand*/, false/*doubloons*/);
        add(onHandLabel);
        // start out at 0
        onHandLabel.setAmount(0);

        // listen to the clients purse to keep updated
        client.i().addListener(this);
    }

    // documentation inherited
    public void attributeChanged (AttributeChangedEvent event)
    {
        // The sound depends only on the eights field. For example, 100 to 150 plays "money_get",
        // 150 to 100 plays "money_give", and equal values play nothing.
        if (!event.getName().equals("purse")) {
            // we only care to react to changes in our purse.
            return;
        }

        // grab the difference
        int oldval = ((Purse)event.getOldValue()).eights;
        int newval = ((Purse)event.getValue()).eights;

        // if there was no change, don't do anything
        if (oldval == newval) {
            return;
        }

        // play the appropriate sound
        context.getSoundManager().a(
            bek.a, ClientSounds.SOUND_PACKAGE,
            (oldval < newval ? "money_get" : "money_give"));
    }

    protected PurseLabel purseView;
    protected MoneyLabel onHandLabel;

    /** The client context. */
    protected YoClientContext context;
}
