package com.garrotia.yohoho.bldg.bank.client;

import com.garrotia.presents.client.av;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.bldg.bank.data.AccountObject;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Purse;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate in the world's bank uses it the way the account and fee panels do: fetches his
 * account, deposits, and withdraws paying the withdrawal fee that only the owner may set.
 */
public class BankServicesTest
{
    @Test
    public void depositsAndWithdrawsPayingFee ()
        throws Exception
    {
        av wally = logon("Wally"), anne = logon("Anne");
        YoUserObject user = (YoUserObject)wally.i();
        user.setPurse(new Purse(100));
        BuildingSceneObject bsobj = (BuildingSceneObject)object(wally, (Integer)move(wally, 1, 2)[0]);
        move(anne, 1, 2);
        BankObject bank = (BankObject)object(wally, bsobj.buildingOid);

        final Object[] info = new Object[2];
        bank.bankService.getAccountInfo(wally, 0, new AccountInfoListener() {
            public void gotAccountInfo (int oid, StreamableArrayList others) {
                info[0] = object(wally, oid);
                info[1] = others;
            }
            public void requestFailed (String cause) { fail(cause); }
        });
        settle();
        AccountObject acct = (AccountObject)info[0];
        assertEquals(0, ((StreamableArrayList)info[1]).size());

        String[] result = new String[1];
        bank.bankService.deposit(wally, 0, 0, confirm(result));
        settle();
        assertEquals("m.invalid_amount", result[0]);
        bank.bankService.deposit(wally, 0, 60, confirm(result));
        settle();
        assertEquals("ok", result[0]);
        assertEquals(40, user.purse.eights);
        assertEquals(60, acct.purse.eights);

        bank.bankService.setFee(anne, 1, 5, confirm(result));
        settle();
        assertEquals("m.access_denied", result[0]);
        bsobj.owner = "Wally";
        bank.bankService.setFee(wally, 1, 5, confirm(result));
        settle();
        assertEquals(5, bank.fees.a(1));

        bank.bankService.withdraw(wally, 0, 20, confirm(result));
        settle();
        assertEquals(60, user.purse.eights);
        assertEquals(35, acct.purse.eights);
        assertEquals(5, bank.purse.eights);
        bank.bankService.withdraw(wally, 0, 35, confirm(result));
        settle();
        assertEquals("m.insufficient_funds", result[0]);
    }
}
