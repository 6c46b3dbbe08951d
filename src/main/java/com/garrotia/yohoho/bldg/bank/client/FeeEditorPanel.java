package com.garrotia.yohoho.bldg.bank.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;
import com.garrotia.yohoho.bldg.bank.BankLog;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.money.client.TransferPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.BorderedBox;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Allows the fees associated with a bank to be updated.
 */
public class FeeEditorPanel extends BackgroundPanel
    implements TransactionTypes, ActionListener
{
    /**
     * Constructs the panel for editing fees.
     */
    public FeeEditorPanel (YoClientContext ctx, BankObject bnkobj)
    {
        // The null check follows super, which the language requires to come first.
        super(ctx, new c8(
                  c9.b, c9.e, 5, c9.i));

        // set up our config
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // sanity check
        if (bnkobj == null) {
            String errmsg = "Must provide non-null bank object";
            throw new IllegalArgumentException(errmsg);
        }

        // keep a reference to the bank object
        bankObj = bnkobj;

        // everything lives in our panel
        c8 gl = new c8(
            c9.b,
            c9.c, 5, c9.i);
        JPanel panel = new JPanel(gl);
        // Fee rows, transfer panel and separator go in this inner panel; feedback and buttons are
        // added directly to us.
        add(panel);

        // add in our column labels
        JPanel row = c9.b(5);
        row.add(UiFactory.buildingBank.createBoldTranslatedLabel("m.fee_type", 1));
        row.add(UiFactory.buildingBank.createBoldTranslatedLabel("m.fee", 1));
        panel.add(row);

        // allocate room for our fee fields
        feeFields = new CurrencyField[TRANSACTION_CODES.length];

        // add all our shiny fee components to the panel
        for (int ii = 0; ii < feeFields.length; ii++) {
            // don't add editors for the transfer transaction types
            switch (TRANSACTION_CODES[ii]) {
            // Transfer fees get no editor, which leaves their feeFields entries null;
            // updateFeeIfChanged relies on that to skip them.
            case 4:
            case 5:
                continue;
            }

            // create our row container
            row = c9.b(5);

            // create our label
            row.add(UiFactory.buildingBank.
                        createTranslatedLabel("m." + TRANSACTION_NAMES[ii], 1));

            // add the field
            feeFields[ii] = new CurrencyField(true);
            // The field is filled once from the current fees and is not refreshed if the bank's
            // fees change later.
            row.add(feeFields[ii], c9.a);

            // set its fee
            feeFields[ii].setValue(bankObj.fees.get(TRANSACTION_CODES[ii]));

            // add the units label
            boolean perc = PERCENT_BASED[ii];
            // Percent fees get a percentage label, the others a MoneyLabel, keyed by the same
            // PERCENT_BASED index.
            row.add(perc ? UiFactory.buildingBank.createTranslatedLabel("m.percentage", 1) : new MoneyLabel(), c9.a);

            // finally add this row to the panel
            panel.add(row);
        }

        // create our feedback panel
        feedback = new StatusPanel(super.ctx, "bldg.bank");

        // add separator
        panel.add(new BorderedBox());

        // add our transfer panel
        panel.add(new TransferPanel(
                      ctx, bankObj, "purse", true, feedback));

        // add the feedback panel
        add(feedback);

        // create the bottom button panel
        JPanel buttons = c9.c(
            c9.f);
        buttons.add(UiFactory.buildingBank.
                        createButton("m.update_fees", "update_fees", null, this));
        buttons.add(UiFactory.buildingBank.
                        createButton("m.dismiss", "dismiss", null, this));
        add(buttons);
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();
        if (cmd.equals("update_fees")) {
            // Each changed fee sends its own request; unchanged ones send nothing.
            updateFees();

        } else if (cmd.equals("dismiss")) {
            super.ctx.getWorldPanel().hideDialog();

        } else {
            // Unknown commands are only logged.
            BankLog.info(this + " received unknown action " + event + ".");
        }
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        Dimension d = super.getPreferredSize();
        // The panel is never narrower than 250 pixels.
        d.width = Math.max(250, d.width);
        return d;
    }

    /**
     * Called when the user has requested that fees be updated.
     */
    protected void updateFees ()
    {
        // sanity checks
        if (bankObj == null) {
            // The user sees no message here; only the log records it.
            BankLog.logError(
                new Exception(this + " missing bank object"));
            return;
        }

        // clear our feedback panel
        feedback.setText("");

        // for each of our fee fields
        for (int ii = 0; ii < feeFields.length; ii++) {
            // update the fee if necessary
            updateFeeIfChanged(TRANSACTION_CODES[ii], feeFields[ii]);
        }
    }

    /**
     * If the supplied amount differs from the fee currently
     * associated with the specified transaction type, changes the
     * fee.
     */
    protected void updateFeeIfChanged (int feeType, CurrencyField feeField)
    {
        // skip the transfer types, which have no field
        if (feeField == null) {
            // A null field is a transfer type, which has no editor.
            return;
        }

        // get and compare the value with the current fee
        int fee = feeField.getValue();
        // The comparison uses the bank's fee at click time, so a field edited back to its current
        // value sends nothing.
        if (fee != bankObj.fees.get(feeType)) {
            // update the fee associated with the specified type
            sendFeeUpdate(feeType, fee);
        }
    }

    /**
     * Actually send the request to the server, triggering the
     * update of the associated fee.
     */
    protected void sendFeeUpdate (int feeType, int fee)
    {
        b3$1 listener = new b3$1() {
            public void requestProcessed () {
               // Every request writes to the same feedback panel, so with several changes the last
               // reply to arrive is what stays visible.
               feedback.showSuccess("m.fee_updated");
            }
            public void requestFailed (String err) {
                feedback.showError(err);
            }
        };

        // send the request off
        bankObj.bankService.setFee(
            super.ctx.getClient(), feeType, fee, listener);
    }

    /** The bank object we're editing fees for. */
    protected BankObject bankObj;

    /** Our shiny fee fields. */
    protected CurrencyField[] feeFields;

    /** Displays any errors. */
    protected StatusPanel feedback;
}
