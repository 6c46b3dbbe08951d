package com.garrotia.yohoho.money.client;

import com.garrotia.crowd.chat.client.kc;
import com.garrotia.crowd.client.dl;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.presents.client.av;
import com.garrotia.presents.server.DObjectManager;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.data.BuildingObject;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.swing.StatusPanel;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Pirates move money the way the money panels do: a transfer from a purse to another owner's
 * through the transfer panel; and a barter asked for with /barter, whose invitation the other
 * inspects, in which each change of a wager in the negotiation panels makes new terms that
 * every participant must accept again (his ready box held off a moment), and accepted terms
 * change hands.
 */
public class MoneyServicesTest
{
    @Test
    public void barterConcludesOnAcceptedTerms ()
        throws Exception
    {
        av anne = logonPirate("Anne"), bart = logonPirate("Bart");
        YoUserObject auser = (YoUserObject)anne.i(), buser = (YoUserObject)bart.i();
        auser.setPurse(new Purse(100));
        buser.setPurse(new Purse(10));
        ContextSupport as = trader(anne), bs = trader(bart);
        assertEquals("success", ChatCommands.process(as.ctx, null, "/barter Bart", false));
        settle();
        BarterNotifyPanel invite = (BarterNotifyPanel)bs.items.get(0);
        invite.a.handleAction(new ActionEvent(invite, 0, BarterNotifyController.INSPECT));
        settle();
        BarterNegotiationPanel apanel = (BarterNegotiationPanel)as.dialogs.get(1);
        BarterNegotiationPanel bpanel = (BarterNegotiationPanel)bs.dialogs.get(0);
        apanel.addNotify();
        bpanel.addNotify();

        assertFalse(apanel.myReadyBox.isEnabled());
        offer(apanel, 30);
        BarterObject bobj = (BarterObject)object(anne, apanel.controller._bobj.getOid());
        assertEquals(1, bobj.modification);
        assertTrue(bobj.hasAccepted(0));

        // Bart's counter-offer makes new terms: Anne's acceptance lapses
        offer(bpanel, 5);
        assertEquals(2, bobj.modification);
        assertFalse(bobj.hasAccepted(0));
        assertFalse(apanel.myReadyBox.isSelected());
        assertEquals(100, auser.purse.eights);

        // her ready box is held off a moment after the terms change
        apanel.myReadyBox.doClick();
        settle();
        assertFalse(bobj.hasAccepted(0));
        letPass(apanel);
        apanel.myReadyBox.doClick();
        settle();
        assertEquals(75, auser.purse.eights);
        assertEquals(35, buser.purse.eights);
    }

    /**
     * Puts the amount in the panel's own wager and ticks its ready box, after the moment the
     * box is held off for.
     */
    protected static void offer (BarterNegotiationPanel panel, int eights)
        throws Exception
    {
        letPass(panel);
        panel.myWagerPanel.wagerField.setValue(eights);
        panel.myReadyBox.doClick();
        settle();
    }

    /** Lets the moment pass that the panel holds its ready box off for after a change. */
    protected static void letPass (final BarterNegotiationPanel panel)
        throws Exception
    {
        EventQueue.invokeAndWait(() -> {
            panel.timer.stop();
            for (ActionListener listener : panel.timer.getActionListeners()) {
                listener.actionPerformed(null);
            }
        });
    }

    /** The context of a pirate's window on the island, with its barter director. */
    protected static ContextSupport trader (av client)
        throws Exception
    {
        ContextSupport cs = new ContextSupport(client);
        dl occupants = new dl(null);
        occupants.a((PlaceObject)object(client, (Integer)move(client, 1, -1)[0]));
        cs.parts.put("getOccupantDirector", occupants);
        cs.parts.put("getChatDirectorService", new kc(null, null));
        BarterDirector barter = new BarterDirector(cs.ctx);
        barter.a(client);
        cs.parts.put("getMoneyDirector", barter);
        cs.noteInfoItems();
        return cs;
    }

    @Test
    public void transfersBetweenPurses ()
        throws Exception
    {
        av cleo = logon("Cleo");
        YoUserObject user = (YoUserObject)cleo.i();
        user.setPurse(new Purse(50));
        BuildingObject shop = new BuildingObject();
        shop.purse = new Purse(0);
        ((DObjectManager)cleo.g()).registerObject(shop);
        settle();

        ContextSupport cs = new ContextSupport(cleo);
        TransferPanel panel = new TransferPanel(
            cs.ctx, shop, "purse", true, new StatusPanel(cs.ctx, "client.money"));
        panel.addNotify();
        panel.depositField.setValue(20);
        panel.actionPerformed(new ActionEvent(panel, 0, "deposit"));
        settle();
        assertEquals(30, user.purse.eights);
        assertEquals(20, shop.purse.eights);
    }
}
