package com.garrotia.yohoho.money.client;

import com.garrotia.presents.client.av;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.bldg.bank.client.AccountInfoListener;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.ZoneMoney;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * Asks for the money report the way the inventory tab's report button does: nothing is kept
 * elsewhere at first; after a deposit the bank's island and name show with the amount.
 */
public class MoneyReportTest
{
    @Test
    public void reportsMoneyKeptInBanks ()
        throws Exception
    {
        av mona = logon("Mona");
        ((YoUserObject)mona.i()).setPurse(new Purse(50));
        assertEquals(0, report(mona).length);

        BuildingSceneObject bsobj = (BuildingSceneObject)object(mona, (Integer)move(mona, 1, 2)[0]);
        BankObject bank = (BankObject)object(mona, bsobj.buildingOid);
        bank.bankService.getAccountInfo(mona, 0, new AccountInfoListener() {
            public void gotAccountInfo (int oid, StreamableArrayList others) {}
            public void requestFailed (String cause) { fail(cause); }
        });
        String[] result = new String[1];
        bank.bankService.deposit(mona, 0, 30, confirm(result));
        settle();

        ZoneMoney[] report = report(mona);
        assertEquals(1, report.length);
        assertEquals("Port Example", report[0].name);
        assertEquals(1, report[0].deposits.length);
        assertEquals(bank.name, report[0].deposits[0].depositoryName);
        assertEquals(30, report[0].deposits[0].amount);
    }

    protected ZoneMoney[] report (av client)
        throws Exception
    {
        final Object[] report = new Object[1];
        ((MoneyService)client.b(MoneyService.class)).getMoneyReport(client, new MoneyService$1() {
            public void gotMoneyReport (ZoneMoney[] zones) { report[0] = zones; }
            public void requestFailed (String cause) { report[0] = cause; }
        });
        settle();
        return (ZoneMoney[])report[0];
    }
}
