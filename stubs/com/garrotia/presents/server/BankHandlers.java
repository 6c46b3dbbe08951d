// Stand-in for the server's bank services: accounts at each bank, deposits, withdrawals, transfers and fees, kept in memory.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.presents.data.InvocationMarshaller.ConfirmMarshaller;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.server.PresentsServer.InvocationException;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.util.StreamableIntIntMap;
import com.garrotia.yohoho.bldg.bank.data.AccountObject;
import com.garrotia.yohoho.bldg.bank.data.AccountSnapshot;
import com.garrotia.yohoho.bldg.bank.data.BankMarshaller;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;
import com.garrotia.yohoho.bldg.bank.util.FeeCalculator;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.island.data.IslandObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;

import java.util.HashMap;

public class BankHandlers
{
    /** Registers the bank's handlers with the server. */
    public static void init (final PresentsServer server)
    {
        // the world's banks charge no fees until their owners set some
        for (Object bldg : World.get()._buildings.values()) {
            if (bldg instanceof BankObject) {
                for (int code : TransactionTypes.TRANSACTION_CODES) {
                    ((BankObject)bldg).fees.put(code, 0);
                }
            }
        }
        // getAccountInfo (accountType): the oid of the caller's account at this bank, and the
        // caller's accounts of that type at the other banks
        PresentsServer.register(BankMarshaller.class, BankMarshaller.GET_ACCOUNT_INFO,
                                (caller, args) -> {
            BankObject bank = bank(server, caller);
            AccountObject acct = account(server, caller, bank.buildingId, (Integer)args[0]);
            StreamableArrayList others = new StreamableArrayList();
            String prefix = ((BodyObject)caller).username + ":";
            for (Object key : _accounts.keySet()) {
                String[] bits = ((String)key).split(":");
                if (((String)key).startsWith(prefix) && bits[2].equals("" + args[0]) &&
                    Integer.parseInt(bits[1]) != bank.buildingId) {
                    BankObject other = (BankObject)World.get().getBuilding(
                        Integer.parseInt(bits[1]));
                    others.add(new AccountSnapshot(
                        other.buildingId, other.name, isle(other.buildingId),
                        ((AccountObject)_accounts.get(key)).purse.eights, false));
                }
            }
            ((BankMarshaller.AccountMarshaller)args[1]).gotAccountInfo(acct.getOid(), others);
        });
        // deposit (accountType, amount): from the caller's purse into the account, free
        PresentsServer.register(BankMarshaller.class, BankMarshaller.DEPOSIT, (caller, args) -> {
            BankObject bank = bank(server, caller);
            int amount = (Integer)args[1];
            move((PurseOwner)caller, account(server, caller, bank.buildingId, (Integer)args[0]),
                 amount, 0, bank);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // withdraw (accountType, amount): from the account, less the bank's withdrawal fee
        PresentsServer.register(BankMarshaller.class, BankMarshaller.WITHDRAW, (caller, args) -> {
            BankObject bank = bank(server, caller);
            AccountObject acct = account(server, caller, bank.buildingId, (Integer)args[0]);
            int amount = (Integer)args[1];
            move(acct, (PurseOwner)caller, amount,
                 FeeCalculator.clampFee(acct.purse.eights, amount, 1, bank.fees), bank);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
        // transfer (accountType, bldgId, amount): from the caller's account at another bank
        // into the one here, less this bank's transfer fee
        PresentsServer.register(BankMarshaller.class, BankMarshaller.TRANSFER, (caller, args) -> {
            BankObject bank = bank(server, caller);
            String key = ((BodyObject)caller).username + ":" + args[1] + ":" + args[0];
            AccountObject from = (AccountObject)_accounts.get(key);
            if (from == null || ((Integer)args[1]).intValue() == bank.buildingId) {
                throw new InvocationException("m.no_such_account");
            }
            int amount = (Integer)args[2];
            move(from, account(server, caller, bank.buildingId, (Integer)args[0]), amount,
                 FeeCalculator.clampFee(from.purse.eights, amount, 4, bank.fees), bank);
            ((ConfirmMarshaller)args[3]).requestProcessed();
        });
        // setFee (feeType, fee): by the bank's owner or managers, for the transaction types
        // that have fees
        PresentsServer.register(BankMarshaller.class, BankMarshaller.SET_FEE, (caller, args) -> {
            BankObject bank = bank(server, caller);
            BuildingSceneObject bsobj = (BuildingSceneObject)server.omgr.getObject(
                ((BodyObject)caller).location);
            if (!RefineryHandlers.manages(bsobj, bank, caller)) {
                throw new InvocationException("m.access_denied");
            }
            int type = (Integer)args[0], fee = (Integer)args[1];
            boolean known = false;
            for (int code : TransactionTypes.TRANSACTION_CODES) {
                known |= (code == type);
            }
            if (!known || fee < 0) {
                throw new InvocationException("m.invalid_fee");
            }
            StreamableIntIntMap fees = new StreamableIntIntMap();
            for (int code : TransactionTypes.TRANSACTION_CODES) {
                if (bank.fees != null && bank.fees.get(code) >= 0) {
                    fees.put(code, bank.fees.get(code));
                }
            }
            fees.put(type, fee);
            bank.setFees(fees);
            ((ConfirmMarshaller)args[2]).requestProcessed();
        });
    }

    /** The bank the caller is in. */
    protected static BankObject bank (PresentsServer server, DObject caller)
        throws InvocationException
    {
        DObject place = server.omgr.getObject(((BodyObject)caller).location);
        DObject bank = (place instanceof BuildingSceneObject) ?
            server.omgr.getObject(((BuildingSceneObject)place).buildingOid) : null;
        if (!(bank instanceof BankObject)) {
            throw new InvocationException("m.not_in_bank");
        }
        return (BankObject)bank;
    }

    /** Returns the caller's account of the given type at the bank, made empty at first use. */
    protected static AccountObject account (
        PresentsServer server, DObject caller, int bankId, Integer type)
    {
        String key = ((BodyObject)caller).username + ":" + bankId + ":" + type;
        AccountObject acct = (AccountObject)_accounts.get(key);
        if (acct == null) {
            acct = new AccountObject();
            acct.purse = new Purse();
            acct.crewPurse = new Purse();
            acct.flagPurse = new Purse();
            server.omgr.registerObject(acct);
            _accounts.put(key, acct);
        }
        return acct;
    }

    /** The name of the island the building stands on, or null. */
    protected static String isle (int buildingId)
    {
        for (Object island : World.get()._islands.values()) {
            if (((IslandObject)island).buildings.containsKey(new Integer(buildingId))) {
                return ((IslandObject)island).summary.name;
            }
        }
        return null;
    }

    /** Moves the amount from one purse to the other, and the fee into the bank's purse. */
    protected static void move (PurseOwner from, PurseOwner to, int amount, int fee,
                                BankObject bank)
        throws InvocationException
    {
        Purse source = from.getPurse("purse"), dest = to.getPurse("purse");
        int have = (source == null) ? 0 : source.eights;
        if (amount <= 0) {
            throw new InvocationException("m.invalid_amount");
        }
        if (amount + fee > have) {
            throw new InvocationException("m.insufficient_funds");
        }
        from.setPurse("purse", new Purse(have - amount - fee));
        to.setPurse("purse", new Purse(((dest == null) ? 0 : dest.eights) + amount));
        if (fee > 0) {
            bank.setPurse(new Purse(((bank.purse == null) ? 0 : bank.purse.eights) + fee));
        }
    }

    /** The accounts, by "username:bank id:account type". */
    protected static HashMap _accounts = new HashMap();
}
