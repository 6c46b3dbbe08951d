// Stand-in for the server's money services: transfers between purses and barters, kept in memory.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ObjectDestroyedEvent;
import com.garrotia.presents.dobj.ff;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.yohoho.bldg.bank.data.AccountObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.money.data.BarterMarshaller;
import com.garrotia.yohoho.money.data.BarterObject;
import com.garrotia.yohoho.money.data.MoneyMarshaller;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.money.data.ZoneMoney;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

public class MoneyHandlers
{
    /** The code the client's barter invitation receiver is addressed by. */
    public static final String BARTER_RECEIVER = "38cd11e6b93b285122fe8468b5277427";

    /** Registers the money handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // getMoneyReport (): the money the caller keeps in banks, by island and bank
        PresentsServer.register(MoneyMarshaller.class, MoneyMarshaller.GET_MONEY_REPORT,
                                (caller, args) -> {
            String prefix = ((BodyObject)caller).username + ":";
            TreeMap zones = new TreeMap();
            for (Object key : BankHandlers._accounts.keySet().toArray()) {
                String[] bits = ((String)key).split(":");
                Purse purse = ((AccountObject)BankHandlers._accounts.get(key)).purse;
                if (!((String)key).startsWith(prefix) || !"0".equals(bits[2]) ||
                    purse == null || purse.eights <= 0) {
                    continue;
                }
                int bankId = Integer.parseInt(bits[1]);
                String isle = String.valueOf(BankHandlers.isle(bankId));
                if (!zones.containsKey(isle)) {
                    zones.put(isle, new ArrayList());
                }
                ((ArrayList)zones.get(isle)).add(new ZoneMoney.Deposit(
                    World.get().getBuilding(bankId).name, purse.eights));
            }
            ZoneMoney[] report = new ZoneMoney[zones.size()];
            int idx = 0;
            for (Object isle : zones.keySet()) {
                ArrayList deposits = (ArrayList)zones.get(isle);
                report[idx] = new ZoneMoney();
                report[idx].name = (String)isle;
                report[idx++].deposits = (ZoneMoney.Deposit[])deposits.toArray(
                    new ZoneMoney.Deposit[deposits.size()]);
            }
            ((MoneyMarshaller.MoneyReportMarshaller)args[0]).gotMoneyReport(report);
        });

        // transferFunds (srcOid, srcPurse, destOid, destPurse, amount): the caller moves money
        // between his own purse and another owner's
        PresentsServer.register(MoneyMarshaller.class, MoneyMarshaller.TRANSFER_FUNDS,
                                (caller, args) -> {
            int srcOid = (Integer)args[0], destOid = (Integer)args[2], amount = (Integer)args[4];
            DObject src = server.omgr.getObject(srcOid), dest = server.omgr.getObject(destOid);
            if (!(src instanceof PurseOwner) || !(dest instanceof PurseOwner) ||
                (srcOid != caller.getOid() && destOid != caller.getOid())) {
                throw new InvocationException("m.locked_purse");
            }
            transfer((PurseOwner)src, (String)args[1], (PurseOwner)dest, (String)args[3], amount);
        });

        // issueBarter (target): opens a barter with a pirate in the caller's place
        PresentsServer.register(BarterMarshaller.class, BarterMarshaller.ISSUE_BARTER,
                                (caller, args) -> {
            BodyObject self = (BodyObject)caller;
            BodyObject target = PlaceRegistry.get().findBody((String)args[0]);
            if (target == null || target == self) {
                throw new InvocationException("m.target_not_online");
            }
            if (target.location != self.location) {
                throw new InvocationException("m.target_not_in_room");
            }
            if (_bartering.contains(self.username) || _bartering.contains(target.username)) {
                throw new InvocationException("m.already_negotiating");
            }
            BarterObject bobj = startBarter(server, self.username, target.username);
            server.sendNotification(target.getOid(), BARTER_RECEIVER, 1, new Object[] {
                new Integer(bobj.getOid()), self.username });
            ((BarterMarshaller.BarterPostedMarshaller)args[1]).barterPosted(bobj.getOid());
        });

        // abortBarter (barterOid): a participant ends the barter
        PresentsServer.register(BarterMarshaller.class, BarterMarshaller.ABORT_BARTER,
                                (caller, args) -> {
            DObject bobj = server.omgr.getObject((Integer)args[0]);
            if (bobj instanceof BarterObject &&
                ((BarterObject)bobj).getParticipantIndex(((BodyObject)caller).username) != -1) {
                endBarter((BarterObject)bobj);
            }
        });
    }

    /** Moves the amount from one purse to another. */
    public static void transfer (PurseOwner from, String fromPurse, PurseOwner to, String toPurse,
                                 int amount)
        throws InvocationException
    {
        if (amount <= 0) {
            throw new InvocationException("m.invalid_amount");
        }
        Purse source = from.getPurse(fromPurse), dest = to.getPurse(toPurse);
        int have = (source == null) ? 0 : source.eights;
        if (amount > have) {
            throw new InvocationException("m.insufficient_funds");
        }
        from.setPurse(fromPurse, new Purse(have - amount));
        to.setPurse(toPurse, new Purse(((dest == null) ? 0 : dest.eights) + amount));
    }

    /** Makes and registers the barter object of the two pirates, and watches it. */
    protected static BarterObject startBarter (PresentsServer server, String initiator,
                                               String target)
    {
        final BarterObject bobj = new BarterObject();
        bobj.participants = new String[] { initiator, target };
        bobj.wagers = new Wager[] { new Wager(), new Wager() };
        bobj.accepted = new int[] { -1, -1 };
        server.omgr.registerObject(bobj);
        _live.add(bobj.getOid());
        _bartering.add(initiator);
        _bartering.add(target);
        bobj.addListener(new ff() {
            public void elementUpdated (ElementUpdatedEvent event) {
                // answered after the events the participant sent along with this one
                final String name = event.getName();
                EventQueue.invokeLater(() -> barterChanged(server, bobj, name));
            }
        });
        return bobj;
    }

    /**
     * Reacts to a participant's change: a new wager makes new terms (all acceptances lapse);
     * when all accepted the terms, the wagers change hands and the barter ends.
     */
    protected static void barterChanged (PresentsServer server, BarterObject bobj, String name)
    {
        if (!_live.contains(bobj.getOid())) {
            return;
        }
        if (BarterObject.WAGERS.equals(name)) {
            bobj.setModification(bobj.modification + 1);
        } else if (BarterObject.ACCEPTED.equals(name) && bobj.allAccepted()) {
            YoUserObject[] users = new YoUserObject[2];
            for (int ii = 0; ii < 2; ii++) {
                users[ii] = (YoUserObject)PlaceRegistry.get().findBody(bobj.participants[ii]);
                if (users[ii] == null || !affords(users[ii], bobj.wagers[ii])) {
                    endBarter(bobj);
                    return;
                }
            }
            for (int ii = 0; ii < 2; ii++) {
                give(users[ii], users[1 - ii], bobj.wagers[ii]);
            }
            bobj.setModification(BarterObject.CONCLUDED);
            endBarter(bobj);
        }
    }

    /** Returns true if the user holds the money and the items of the wager. */
    protected static boolean affords (YoUserObject user, Wager wager)
    {
        if (wager.eights > ((user.purse == null) ? 0 : user.purse.eights)) {
            return false;
        }
        for (Iterator iter = wager.items.iterator(); iter.hasNext(); ) {
            if (!user.inventory.contains((Item)iter.next())) {
                return false;
            }
        }
        return true;
    }

    /** Hands the wager from one user to the other. */
    protected static void give (YoUserObject from, YoUserObject to, Wager wager)
    {
        if (wager.eights > 0) {
            from.setPurse(new Purse(from.purse.eights - wager.eights));
            to.setPurse(new Purse(((to.purse == null) ? 0 : to.purse.eights) + wager.eights));
        }
        for (Iterator iter = wager.items.iterator(); iter.hasNext(); ) {
            Item item = (Item)iter.next();
            from.removeFromInventory(item.getKey());
            to.addToInventory(item);
        }
    }

    /** Ends the barter: frees its participants and destroys its object. */
    protected static void endBarter (BarterObject bobj)
    {
        if (!_live.remove(bobj.getOid())) {
            return;
        }
        _bartering.remove(bobj.participants[0]);
        _bartering.remove(bobj.participants[1]);
        bobj.postEvent(new ObjectDestroyedEvent(bobj.getOid()));
    }

    /** The pirates now in a barter. */
    protected static HashSet _bartering = new HashSet();

    /** The oids of the barters going on. */
    protected static HashSet _live = new HashSet();
}
