/*
 * Logs a pirate in with 50 in his purse and reads the texts of a money report panel. It then
 * deposits 30 of them in a bank, reached by moving into its building scene, and reads a newly
 * built report. Each panel is settled after it is built, and its texts are then compared in order
 * with the expected list.
 */
package com.garrotia.yohoho.money.client;

import com.garrotia.presents.client.av;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.bank.client.AccountInfoListener;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.data.Purse;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * The money report (the inventory tab's report button) lists the money on hand and kept in
 * banks: after a deposit, the bank's island, name and amount show in it, and the total.
 */
public class MoneyReportTest
{
    @Test
    public void reportsMoneyKeptInBanks ()
        throws Exception
    {
        // The purse is set before the context and the first report are made, so that report starts
        // from 50.
        av mona = logonPirate("Mona");
        ((YoUserObject)mona.i()).setPurse(new Purse(50));
        ContextSupport cs = new ContextSupport(mona);
        MoneyReportPanel before = new MoneyReportPanel(cs.ctx);
        settle();
        assertEquals(Arrays.asList("On hand", "50", "Total", "50"),
                     ContextSupport.texts(before, new ArrayList()));

        // The first element that move answers is used as the building scene's oid, and that
        // scene's building oid names the bank object.
        BuildingSceneObject bsobj = (BuildingSceneObject)object(mona, (Integer)move(mona, 1, 2)[0]);
        BankObject bank = (BankObject)object(mona, bsobj.buildingOid);
        bank.bankService.getAccountInfo(mona, 0, new AccountInfoListener() {
            public void gotAccountInfo (int oid, StreamableArrayList others) {}
            public void requestFailed (String cause) { fail(cause); }
        });
        bank.bankService.deposit(mona, 0, 30, confirm(new String[1]));
        settle();

        MoneyReportPanel report = new MoneyReportPanel(cs.ctx);
        settle();
        assertEquals(Arrays.asList("On hand", "20", "Port Example", bank.name, "30", "Total", "50"),
                     ContextSupport.texts(report, new ArrayList()));
    }
}
