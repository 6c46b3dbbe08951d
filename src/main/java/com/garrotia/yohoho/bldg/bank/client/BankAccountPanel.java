package com.garrotia.yohoho.bldg.bank.client;

import com.garrotia.presents.client.b3$1;
import com.garrotia.yohoho.bldg.bank.BankLog;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;
import com.garrotia.yohoho.bldg.bank.util.FeeCalculator;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.money.client.PurseLabel;
import com.garrotia.yohoho.money.client.TransferPanel;
import com.garrotia.yohoho.money.data.Purse;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.money.data.MoneyMessages;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JLabel;

/**
 * The local account management panel.
 */
public class BankAccountPanel extends TransferPanel
    implements TransactionTypes, MoneyMessages
{
    /**
     * Constructs the panel.
     */
    public BankAccountPanel (
        YoClientContext ctx, PurseOwner owner, String restrict, StatusPanel statusSink,
        BankObject bnkobj, int acctType)
    {
        // copy my references
        super(ctx, owner, restrict, true, statusSink);
        // These are assigned only after the superclass constructor returns, so the amount field's
        // setMaxValue override needs bankObj before it can run.
        bankObj = bnkobj;
        // feePanel already exists here because the superclass constructor called addSeparator; it
        // is fixed to type 1, the same code withdraw sends.
        accountType = acctType;

        // configure the fee panel for withdrawals
        feePanel.configure(bankObj, purseLabel, withdrawField, 1);
    }

    /**
     * Creates the label used to display account information.
     */
    protected JLabel createTitle ()
    {
        return UiFactory.buildingBank.createTranslatedLabel(
            "m.balance_title", 1);
    }

    /**
     * Adds the component used to display the fee in addition to
     * the standard separator.
     */
    protected void addSeparator ()
    {
        // create our fee panel
        add(feePanel = new FeeSummaryPanel());

        // add separator
        super.addSeparator();
    }

    /**
     * Creates the currency field used to enter the withdraw amount.
     * We use a special version that limits the amount based on the
     * current fees.
     */
    protected CurrencyField createAmountField (PurseLabel balanceD)
    {
        return new CurrencyField(balanceD) {
            // The cap is lowered so that the amount plus the withdrawal fee still fits within
            // maxValue.
            public void setMaxValue (int maxValue) {
                // adjust for the withdrawal fee
                super.setMaxValue(FeeCalculator.maxTransferAmount(
                                      maxValue, 1, bankObj.fees));
            }
        };
    }

    /**
     * Actually performs the transfer from the bank to the player's
     * purse.
     */
    protected void withdraw (
        int amount, int sourceOid, String source, Purse pursis, int destOid,
        String dest)
    {
        // issue the transfer request
        performTransfer(amount, 1);
    }

    /**
     * Actually performs the transfer from the player's purse to
     * the bank.
     */
    protected void deposit (
        int amount, int sourceOid, String source, Purse pursis, int destOid,
        String dest)
    {
        // issue the transfer request
        performTransfer(amount, 2);
    }

    /**
     * Performs the actual transfer.
     */
    protected void performTransfer (int amount, int transType)
    {
        // sanity check
        if (bankObj == null) {
            // The user sees no message in this case; only the log records it.
            BankLog.logError(
                new Exception(this + " missing bank object"));
            return;
        }

        // create a confirmation listener
        b3$1 listener = new b3$1() {
            // Outcomes go to the shared status sink, not to this panel.
            public void requestProcessed () {
                statusSink.showMessageInBundle(
                    "bldg.bank", "m.funds_transferred");
            }

            public void requestFailed (String reason) {
                statusSink.showError(reason);
            }
        };

        // issue the appropriate request
        switch (transType) {
        // Codes 1 and 2 match what withdraw and deposit pass; the server picks the accounts from
        // accountType, not from the ids those methods receive.
        case 1:
            bankObj.bankService.withdraw(
                ctx.getClient(), accountType, amount, listener);
            break;

        case 2:
            bankObj.bankService.deposit(
                ctx.getClient(), accountType, amount, listener);
            break;

        default:
            // Any other type reports an error and sends no request.
            statusSink.showError("m.internal_error");
        }
    }

    /** The bank object. */
    protected BankObject bankObj;

    /** The fee panel. */
    protected FeeSummaryPanel feePanel;

    /** The account type requested. */
    protected int accountType;
}
