package com.garrotia.yohoho.bldg.bank.client;

import com.samskivert.swing.gh;
import com.garrotia.presents.client.av;
import com.garrotia.yohoho.ContextSupport;
import com.garrotia.yohoho.bldg.bank.data.AccountObject;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.data.BuildingSceneObject;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.swing.StatusPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import org.junit.Test;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A pirate in the world's bank opens his account panel, deposits, and withdraws paying the
 * withdrawal fee the owner sets in the fee editor; a deposit of nothing and a pirate who does
 * not own the bank setting a fee are refused, and the panels' status lines say so.
 */
public class BankServicesTest
{
    @Test
    public void depositsAndWithdrawsPayingFee ()
        throws Exception
    {
        av wally = logonPirate("Wally"), anne = logonPirate("Anne");
        YoUserObject user = (YoUserObject)wally.i();
        user.setPurse(new Purse(100));
        BuildingSceneObject bsobj = (BuildingSceneObject)object(wally, (Integer)move(wally, 1, 2)[0]);
        move(anne, 1, 2);
        BankObject bank = (BankObject)object(wally, bsobj.buildingOid);
        final ContextSupport ws = new ContextSupport(wally), as = new ContextSupport(anne);

        // the account panel, up in the bank's dialog, fetches the account and shows its tab
        // (made on the event thread, as the bank's button makes it)
        final AccountPanel[] made = new AccountPanel[1];
        EventQueue.invokeAndWait(() -> made[0] = new AccountPanel(ws.ctx, bank, 0) {
            public boolean isShowing () { return true; }
        });
        settle();
        AccountPanel account = made[0];
        account.addNotify();
        AccountObject acct = account.accountObj;
        BankAccountPanel local = (BankAccountPanel)find(account, BankAccountPanel.class);
        CurrencyField[] fields = (CurrencyField[])all(local, CurrencyField.class).toArray(
            new CurrencyField[2]);
        fields[1].setValue(0);
        local.actionPerformed(new ActionEvent(local, 0, "deposit"));
        settle();
        assertEquals("m.invalid_amount", status(account));
        fields[1].setValue(60);
        local.actionPerformed(new ActionEvent(local, 0, "deposit"));
        settle();
        assertEquals(40, user.purse.eights);
        assertEquals(60, acct.purse.eights);

        FeeEditorPanel annes = new FeeEditorPanel(as.ctx, bank);
        annes.feeFields[0].setValue(5);
        annes.actionPerformed(new ActionEvent(annes, 0, "update_fees"));
        settle();
        assertEquals("m.access_denied", status(annes));
        bsobj.owner = "Wally";
        FeeEditorPanel fees = new FeeEditorPanel(ws.ctx, bank);
        fees.feeFields[0].setValue(5);
        fees.actionPerformed(new ActionEvent(fees, 0, "update_fees"));
        settle();
        assertEquals(5, bank.fees.get(1));

        fields[0].setValue(20);
        local.actionPerformed(new ActionEvent(local, 0, "withdraw"));
        settle();
        assertEquals(60, user.purse.eights);
        assertEquals(35, acct.purse.eights);
        assertEquals(5, bank.purse.eights);
        bsobj.owner = null;
    }

    /** The text of the panel's status line. */
    protected static String status (Container panel)
    {
        return ((gh)find(find(panel, StatusPanel.class), gh.class)).getText();
    }

    protected static Component find (Component comp, Class type)
    {
        return (Component)all(comp, type).get(0);
    }

    protected static ArrayList all (Component comp, Class type)
    {
        ArrayList found = new ArrayList();
        if (type.isInstance(comp)) {
            found.add(comp);
        }
        for (Component child : (comp instanceof Container) ?
                 ((Container)comp).getComponents() : new Component[0]) {
            found.addAll(all(child, type));
        }
        return found;
    }
}
