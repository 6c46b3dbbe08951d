package com.garrotia.yohoho.money.client;

import com.samskivert.util.HashIntMap;
import com.garrotia.crowd.chat.client.cd;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.presents.client.av;
import com.garrotia.presents.client.dq;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.client.AttentionPanel;
import com.garrotia.yohoho.client.chat.ChatCommand;
import com.garrotia.yohoho.client.chat.ChatCommands;
import com.garrotia.yohoho.money.data.MoneyMessages;
import com.garrotia.yohoho.money.MoneyLog;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles barter requests and incoming barter invitations.
 */
public class BarterDirector extends dq
    implements MoneyMessages, BarterInviteListener
{
    public BarterDirector (YoClientContext ctx)
    {
        super(ctx);
        this.context = ctx;

        // register ourselves to receive barter invitations
        this.context.getClient().j().a(
            new BarterInviteMarshaller(this));

        // "/barter name" asks a pirate in our place to barter
        ChatCommands.register("barter", new ChatCommand() {
            public String execute (YoClientContext ctx, cd target, String command,
                                   String args, String[] hist) {
                OccupantInfo info = ctx.getOccupantDirector().a(args.trim());
                if (info == null) {
                    return "m.target_not_in_room";
                }
                ctx.getMoneyDirector().requestBarter(info);
                return "success";
            }
        });
    }

    /**
     * User has asked to barter with somebody.
     */
    public void requestBarter (OccupantInfo info)
    {
        // display a barter request panel
        PendingBarterPanel pbp = new PendingBarterPanel(context);
        // post the panel and, if that worked, issue the request
        if (context.getWorldPanel().showDialog(
                UiFactory.clientGeneral.getMessages().c("m.barter_req_title"),
                pbp)) {
            pbp.openFor(context, info.username);
        }
        else {
            MoneyLog.warning("Aiya! Couldn't post pending barter dialog.");
        }
    }

    // documentation inherited from interface BarterInviteListener
    public void barterInvited (
            int barterOid, String initiator)
    {
        AttentionPanel attention;

        MoneyLog.info("Barter invitation received [barterOid=" + barterOid +
                ", initiator=" + initiator + "].");

        // refuse barters from muted players
        if (context.getChatDirectorService().a(initiator)) {
            MoneyLog.info("Rejecting barter from muted player  [player=" +
                initiator + "].");

            declineBarter(barterOid);
            return;
        }

        // get the invitor's occupant info
        OccupantInfo info =
            context.getOccupantDirector().a(initiator);
        // An initiator not known locally has no occupant info to show, so the barter is declined.
        if (info == null) {
            MoneyLog.warning("Don't know who the barter initiator is. " +
                "Refusing. [barterOid=" + barterOid + ", initiator=" +
                initiator + "].");
            declineBarter(barterOid);
            return;
        }

        // report the request
        showStatus(a8.b("m.received_barter_request", initiator));
        
        // notify the user with an attention panel
        attention = new BarterNotifyPanel(context, barterOid, info);
        attention.showAttention();
        // Keyed by barterOid so clearBarter can find the panel. A repeated oid replaces the
        // earlier entry.
        activeBarters.put(barterOid, attention);
    }

    public void declineBarter (int barterOid)
    {
        // ask the server to abort the barter
        barterService.abortBarter(context.getClient(), barterOid);
    }
    
    /**
     * Clear the barter with the specified id out.
     */
    public boolean clearBarter (int barterOid)
    {
        MoneyLog.info("ClearBarter " + barterOid);
        
        // remove the attention panel (if it hasn't already been)
        BarterNotifyPanel bnp =
            (BarterNotifyPanel) activeBarters.remove(barterOid);
        if (bnp == null) {
            return false;
        }
        
        context.getWorldPanel().removeInfoItem(bnp);
        return true;
    }

    /**
     * Reports a message in the general chat.
     */
    protected void showStatus (String msg)
    {
        context.reportMessage("client.general",  msg);
    }

    // from dq
    protected void a (av client)
    {
        super.a(client);
        // fetch the barter service client proxy
        barterService = (BarterService)client.b(
            barterServiceClass == null ?
                (barterServiceClass = classForName("com.garrotia.yohoho.money.client.BarterService")) : barterServiceClass);
    }

    // from dq
    public void clientDidLogoff (av client)
    {
        super.clientDidLogoff(client);

        // destroy outstanding barter attention panels
        Iterator iter = new ArrayList(activeBarters.keySet()).iterator();
        while (iter.hasNext()) {
            clearBarter(((Integer) iter.next()).intValue());
        }
        
        // discard references
        barterService = null;
    }
    
    /** A reference to our context. */
    protected YoClientContext context;

    /** The service for initiating and handling bartering. */
    protected BarterService barterService;
    
    /** A mapping from barterOid to the BarterNotifyPanel. */
    protected HashIntMap activeBarters = new HashIntMap();
    
    static Class barterServiceClass;
    
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
