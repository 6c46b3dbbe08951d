package com.garrotia.yohoho.money.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.money.data.MoneyMessages;
import com.garrotia.yohoho.money.MoneyLog;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.BorderedBox;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Displays a purse label with text fields for inputting amounts to
 * deposit into and optionally withdraw from it.
 */
public class TransferPanel extends BackgroundPanel
    implements MoneyMessages, ActionListener, AdminMarshaller$1
{
    public TransferPanel (YoClientContext ctx,
        PurseOwner pm, String purseName, boolean canWithdraw,
        StatusPanel statusSink)
    {
        super(ctx);
        setOpaque(false);
        
        this.statusSink = statusSink;
        // The service class is looked up once and cached in moneyServiceClass. A missing class
        // surfaces as NoClassDefFoundError.
        service =
            (MoneyService)ctx.getClient().b(moneyServiceClass == null ?
                (moneyServiceClass = classForName("com.garrotia.yohoho.money.client.MoneyService")) : moneyServiceClass);

        this.purseName = purseName;
        purseManager = pm;
        
        // Oids are captured once here; every later transfer uses them.
        localOid = ctx.getUserObject().getOid();
        purseOid = pm.getOid();

        setLayout(new c8(c9.b, c9.c, 5, c9.i));

        JLabel title = createTitle();
        // Subclasses may return null from createTitle to omit the title.
        if (title != null) {
            title.setHorizontalAlignment(SwingConstants.CENTER);
            add(title);
        }

        JPanel box = c9.a(c9.b, c9.g);
        box.setOpaque(false);
        // Not in hand and with alerts off, so the owner's purse updates without blinking.
        purseLabel = new PurseLabel(purseManager, purseName);
        purseLabel.useDefaultMinWidth();
        box.add(purseLabel);
        add(box);

        // withdrawField exists only when canWithdraw is true; the "withdraw" command comes only
        // from these controls.
        if (canWithdraw) {

            // add withdraw controls
            box = c9.c(c9.c);
            box.setOpaque(false);
            withdrawField = createAmountField(purseLabel);
            box.add(withdrawField, c9.a);
            withdrawField.setActionCommand("withdraw");
            withdrawField.addActionListener(this);
            box.add(UiFactory.clientMoney.createButton("m.withdraw",
                "withdraw", null, this));

            add(box);
        }

        addSeparator();

        // add deposit controls
        MoneyLabel depositLabel = new PurseLabel(ctx);
        box = c9.c(c9.c);
        depositField = new CurrencyField(depositLabel);
        box.add(depositField, c9.a);
        depositField.setActionCommand("deposit");
        depositField.addActionListener(this);
        box.add(UiFactory.clientMoney.createButton("m.deposit",
            "deposit", null, this));
        box.setOpaque(false);
        add(box);

        // show the balance of the user's own purse
        box = c9.a(c9.b, c9.g);
        box.setOpaque(false);
        depositLabel.useDefaultMinWidth();
        depositLabel.setTextAlert(true);
        box.add(depositLabel);
        add(box);
    }

    /**
     * This method is here so that derived classes can insert their own
     * separator rather than the default bordered box.
     */
    protected void addSeparator ()
    {
        add(new BorderedBox());
    }

    /**
     * This method is here so that derived classes can add their own
     * customized version of a CurrencyField.
     */
    protected CurrencyField createAmountField (PurseLabel pl)
    {
        return new CurrencyField(pl);
    }
    
    /**
     * This method allows derived classes to insert their own title.
     */
    protected JLabel createTitle ()
    {
        return UiFactory.clientMoney.createTranslatedLabel(
            "m.transact_title", 1);
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();

        // dispatch actions based on the action command
        if (cmd.equals("withdraw")) {
            // Withdraw moves funds from the owner's purse into the local user's "purse". The field
            // is cleared right away, without waiting for the server.
            withdraw(withdrawField.getValue(),
                purseOid, purseName, purseManager.getPurse(purseName),
                localOid, "purse");

            withdrawField.setText("");

        } else if (cmd.equals("deposit")) {
            // Deposit is the reverse direction: from the local user's "purse" into the owner's
            // purse.
            deposit(depositField.getValue(),
                localOid, "purse", super.context.getUserObject().purse,
                purseOid, purseName);
            depositField.setText("");

        } else {
            MoneyLog.warning("Unknown action " + event + ".");
        }
    }

    // documentation inherited from interface AdminMarshaller$1
    public void requestFailed (String reason)
    {
        // The reason is a message key, translated in the client.money bundle.
        statusSink.showAlertInBundle("client.money", reason);
    }

    protected void withdraw (int value,
        int fromOid, String fromPurseName, Purse fromPurse,
        int toOid, String toPurseName)
    {
        // Withdraw and deposit both funnel into transfer so subclasses can override one direction
        // alone.
        transfer(value, fromOid, fromPurseName, fromPurse, toOid, toPurseName);
    }

    protected void deposit (int value,
        int fromOid, String fromPurseName, Purse fromPurse,
        int toOid, String toPurseName)
    {
        transfer(value, fromOid, fromPurseName, fromPurse, toOid, toPurseName);
    }
    
    protected void transfer (int value,
        int fromOid, String fromPurseName, Purse fromPurse,
        int toOid, String toPurseName)
    {
        // don't do any zero transfers
        if (value != 0) {
            // Passing this as the listener routes server failures to requestFailed.
            service.transferFunds(
                super.context.getClient(),
                fromOid, fromPurseName, toOid, toPurseName, value, this);
        }

        // Clear out any status messages.
        statusSink.setText("");
    }

    /** The panel used to report messages upon completion. */
    protected StatusPanel statusSink;

    /** The money service. */
    protected MoneyService service;

    /** The purse name on which we will be operating. */
    protected String purseName;

    /** The purse manager containing our purse. */
    protected PurseOwner purseManager;

    /** The user oid of the local user. */
    protected int localOid;

    /** The oid of the purse manager containing our purse. */
    protected int purseOid;

    /** The label displaying the purse amount. */
    protected PurseLabel purseLabel;

    /** A text field used to input a withdraw amount. */
    protected CurrencyField withdrawField;

    /** A text field used to input a deposit amount. */
    protected CurrencyField depositField;

    static Class moneyServiceClass;
    
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an error so the lazy lookup needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
