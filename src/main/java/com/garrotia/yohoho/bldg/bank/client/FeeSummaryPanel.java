package com.garrotia.yohoho.bldg.bank.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.util.FeeCalculator;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.money.client.MoneyLabel;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Displays the fees currently associated with a transfer.
 */
public class FeeSummaryPanel extends JPanel
    implements DocumentListener
{
    /**
     * Constructs a new fee summary panel.
     */
    public FeeSummaryPanel ()
    {
        // configure our panel
        c9 gl = new c8(
            c9.b, c9.i);
        gl.b(c9.g);
        setLayout(gl);
        // The parent's background shows through this panel and both rows.
        setOpaque(false);

        JPanel row = new JPanel(
            new db(c9.b, c9.g));
        row.setOpaque(false);
        feeField = new MoneyLabel();
        feeField.useDefaultMinWidth();
        row.add(feeField);
        row.add(UiFactory.buildingBank.createTranslatedLabel("m.fee", 1));
        add(row);

        row = new JPanel(
            new db(
                c9.b, c9.g));
        row.setOpaque(false);
        totalField = new MoneyLabel();
        totalField.useDefaultMinWidth();
        row.add(totalField);
        row.add(UiFactory.buildingBank.createTranslatedLabel(
                    "m.total_deduct", 1));
        add(row);
    }

    /**
     * Configures the settings in the fee summary panel.
     */
    public void configure (BankObject bankObj, MoneyLabel sourceField,
                            CurrencyField amountField, int transType)
    {
        // keep some of these things around
        this.bankObj = bankObj;
        // All three fields are set before setTransType, because updateFees dereferences each of
        // them.
        this.sourceField = sourceField;
        this.amountField = amountField;
        setTransType(transType);
    }

    /**
     * Configures the current transaction type.
     */
    public void setTransType (int transType)
    {
        // Calling this before configure throws NullPointerException, since updateFees reads
        // amountField.
        this.transType = transType;
        updateFees();
    }

    // documentation inherited
    public void addNotify ()
    {
        // configure must run before this panel is added to a displayed container, because
        // amountField is dereferenced here.
        super.addNotify();

        // track changes to the amount field
        amountField.getDocument().addDocumentListener(this);
        // The amount may have changed while we were not listening, so the labels are refreshed on
        // attach.
        updateFees();
    }

    // documentation inherited
    public void removeNotify ()
    {
        // Without this the amount field's document keeps a reference to this panel and keeps
        // updating it after removal.
        super.removeNotify();

        // stop tracking changes to the amount field
        amountField.getDocument().removeDocumentListener(this);
    }

    // documentation inherited from interface DocumentListener
    public void changedUpdate (DocumentEvent e)
    {
        // All three document events are treated alike: any edit recomputes both labels.
        updateFees();
    }

    // documentation inherited from interface DocumentListener
    public void insertUpdate (DocumentEvent e)
    {
        updateFees();
    }

    // documentation inherited from interface DocumentListener
    public void removeUpdate (DocumentEvent e)
    {
        updateFees();
    }

    /**
     * Updates the displayed fees (based on a change in value of
     * the amount field).
     */
    protected void updateFees ()
    {
        // determine the requested transaction amount
        int amount = amountField.getValue();

        // reset the display if our amount is unspecified
        if (amount == 0) {
            // A zero amount blanks both labels instead of showing the fee for nothing.
            totalField.setText("");
            feeField.setText("");

        } else {
            // determine the fee for this transaction
            int fee = FeeCalculator.clampFee(
                sourceField.getAmount(), amount, transType, bankObj.fees);

            // and populate the fields
            feeField.setAmount(fee);
            // The total is what leaves the source, fee included: an amount of 100 with a fee of 5
            // shows 105.
            totalField.setAmount(fee + amount);
        }
    }

    /** The bank object. */
    protected BankObject bankObj;

    /** The currency field. */
    protected CurrencyField amountField;

    /** The source account field. */
    protected MoneyLabel sourceField;

    /** The fee field. */
    protected MoneyLabel feeField;

    /** The total field. */
    protected MoneyLabel totalField;

    /** The transaction type we're using to calculate fees. */
    protected int transType;
}
