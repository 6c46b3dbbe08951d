// Stand-in for the server's bank services: account info, deposits and withdrawals, kept in memory.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.bldg.bank.data.AccountObject;
import com.garrotia.yohoho.bldg.bank.data.BankMarshaller;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.util.FeeCalculator;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;

import java.util.HashMap;

public class BankHandlers
{
    /** Registers the bank's handlers with the server. */
    public static void init (final PresentsServer server)
    {
        final HashMap accounts = new HashMap();
        // getAccountInfo (accountType): the oid of the caller's account here; no other banks
        PresentsServer.register(BankMarshaller.class, BankMarshaller.GET_ACCOUNT_INFO,
                                (caller, args) -> {
            AccountObject acct = account(server, accounts, caller, (Integer)args[0]);
            ((BankMarshaller.AccountMarshaller)args[1]).gotAccountInfo(
                acct.getOid(), new StreamableArrayList());
        });
        // deposit (accountType, amount): from the caller's purse into the account, free
        PresentsServer.register(BankMarshaller.class, BankMarshaller.DEPOSIT, (caller, args) -> {
            AccountObject acct = account(server, accounts, caller, (Integer)args[0]);
            int amount = (Integer)args[1];
            move((PurseOwner)caller, acct, amount, amount);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // withdraw (accountType, amount): from the account, less the bank's withdrawal fee
        PresentsServer.register(BankMarshaller.class, BankMarshaller.WITHDRAW, (caller, args) -> {
            AccountObject acct = account(server, accounts, caller, (Integer)args[0]);
            int amount = (Integer)args[1];
            DObject place = server.omgr.getObject(((BodyObject)caller).location);
            if (!(place instanceof BuildingSceneObject)) {
                throw new InvocationException("m.not_in_bank");
            }
            BankObject bank = (BankObject)server.omgr.getObject(
                ((BuildingSceneObject)place).buildingOid);
            int fee = (bank.fees == null) ? 0 :
                FeeCalculator.clampFee(acct.purse.eights, amount, 1, bank.fees);
            move(acct, (PurseOwner)caller, amount + fee, amount);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
    }

    /** Returns the caller's account of the given type, made empty at first use. */
    protected static AccountObject account (
        PresentsServer server, HashMap accounts, DObject caller, Integer type)
    {
        String key = ((BodyObject)caller).username + ":" + type;
        AccountObject acct = (AccountObject)accounts.get(key);
        if (acct == null) {
            acct = new AccountObject();
            acct.purse = new Purse();
            acct.crewPurse = new Purse();
            acct.flagPurse = new Purse();
            server.omgr.registerObject(acct);
            accounts.put(key, acct);
        }
        return acct;
    }

    /** Takes out of one purse and puts into the other (the difference is the bank's fee). */
    protected static void move (PurseOwner from, PurseOwner to, int taken, int given)
        throws InvocationException
    {
        Purse source = from.getPurse("purse"), dest = to.getPurse("purse");
        int have = (source == null) ? 0 : source.eights;
        if (given <= 0 || taken > have) {
            throw new InvocationException("m.insufficient_funds");
        }
        from.setPurse("purse", new Purse(have - taken));
        to.setPurse("purse", new Purse(((dest == null) ? 0 : dest.eights) + given));
    }
}
