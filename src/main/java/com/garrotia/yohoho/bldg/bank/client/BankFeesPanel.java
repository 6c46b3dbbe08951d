package com.garrotia.yohoho.bldg.bank.client;

import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.ez;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;
import com.garrotia.yohoho.bldg.bank.BankLog;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

/**
 * Displays the fees currently associated with this bank.
 */
public class BankFeesPanel extends BackgroundPanel
    implements TransactionTypes
{
    /**
     * Constructs the fee panel.
     */
    public BankFeesPanel (YoClientContext ctx, BankObject bnkobj)
    {
        // The superclass is built before the null check, so a null bank object fails only after
        // that.
        super(ctx, new GridBagLayout());

        // sanity check
        if (bnkobj == null) {
            String errmsg = "Must provide non-null bank object.";
            // Rejecting null here is what lets addNotify and removeNotify use bankObj unguarded.
            throw new IllegalArgumentException(errmsg);
        }

        // keep a link to the bank object
        bankObj = bnkobj;

        // create a grid bag constraint
        GridBagConstraints gbc = new GridBagConstraints();
        // Every fee row starts with this anchor and fill; only gridwidth changes per cell.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.ipady = 2;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        // add the title to our panel
        add(UiFactory.buildingBank.createBoldTranslatedLabel("m.fees", 1),
            gbc);

        // allocate room for our fee labels
        feeLabels = new JLabel[TRANSACTION_CODES.length];

        // create each of our fee labels
        for (int ii = 0; ii < feeLabels.length; ii++) {
            // create our transaction type label
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            // The name cell is RELATIVE and the fee cell REMAINDER, so each pair fills one row.
            // TRANSACTION_NAMES and PERCENT_BASED are read with the same index as
            // TRANSACTION_CODES.
            add(UiFactory.buildingBank.createTranslatedLabel(
                        "m." + TRANSACTION_NAMES[ii], 1), gbc);

            // create and add the label to our panel
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            // updateInterface casts non-percent labels to MoneyLabel, so both places must use the
            // same PERCENT_BASED test.
            JLabel label = PERCENT_BASED[ii] ?
                UiFactory.buildingBank.createBoldLabel("", 1)
                    : new MoneyLabel();
            add(feeLabels[ii] = label, gbc);
        }

        // initialize ourselves
        updateInterface();

        // configure our style
        UiFactory.applyPanelStyle(this);
    }

    // documentation inherited
    public void addNotify ()
    {
        // The listener is attached only while displayed, so a detached panel is not updated or
        // kept reachable by the bank object.
        super.addNotify();

        // listen to our bank's attributes
        bankObj.addListener(bankListener);
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        // stop listening to the bank
        bankObj.removeListener(bankListener);
    }

    /**
     * Updates the interface based on changed attributes in the bank
     * object.
     */
    protected void updateInterface ()
    {
        // sanity check
        if (bankObj == null) {
            // The stack dump shows which caller reached here without a bank object.
            BankLog.info("Wha? updateInterface() called but we have no " +
                                "bank object [panel=" + this + "].");
            Thread.dumpStack();
            return;
        }

        // for each of our fee labels
        for (int ii = 0; ii < feeLabels.length; ii++) {
            // figure out what the fee is
            int fee = bankObj.fees.get(TRANSACTION_CODES[ii]);

            // if it's a percent, it's just a bolded string
            if (PERCENT_BASED[ii]) {
                // Percent fees are text: a fee of 5 is passed as the string "5" to the percentage
                // message.
                feeLabels[ii].setText(
                    UiFactory.buildingBank.getMessages().a(
                        "m.percentage_value", (Object)(fee + "")));
                feeLabels[ii].setHorizontalAlignment(JLabel.RIGHT);

                // if it's not a percent, configure a money label
            } else {
                ((MoneyLabel)feeLabels[ii]).setAmount(fee);
            }
        }
    }

    /** Listens to changes in the bank object. */
    protected ez bankListener = new ez() {
        public void attributeChanged (AttributeChangedEvent event) {
            // Any attribute change refreshes every label, not just the fee ones.
            updateInterface();
        }
    };

    /** The bank object that we're displaying fees for. */
    protected BankObject bankObj;

    /** Our fee labels. */
    protected JLabel[] feeLabels;
}
