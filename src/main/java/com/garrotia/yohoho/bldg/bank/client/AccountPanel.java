package com.garrotia.yohoho.bldg.bank.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.presents.client.b3$1;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.util.a66;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.util.a8;
import com.garrotia.yohoho.bldg.bank.data.AccountObject;
import com.garrotia.yohoho.bldg.bank.data.AccountSnapshot;
import com.garrotia.yohoho.bldg.bank.data.BankObject;
import com.garrotia.yohoho.bldg.bank.data.TransactionTypes;
import com.garrotia.yohoho.bldg.bank.BankLog;
import com.garrotia.yohoho.bldg.bank.util.FeeCalculator;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.money.client.MoneyLabel;
import com.garrotia.yohoho.money.client.PurseLabel;
import com.garrotia.yohoho.money.client.CurrencyField;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.BorderedBox;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The bank account panel.
 */
public class AccountPanel extends BackgroundPanel
    implements TransactionTypes, ActionListener
{
    /**
     * Constructs the account manager panel.
     */
    public AccountPanel (
        YoClientContext ctx, BankObject bnkobj, int acctType)
    {
        // The null check runs only after the superclass is built, since super must come first.
        super(ctx, new BorderLayout());

        // set up our config
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // keep track of our account type
        accountType = acctType;

        // make sure we got a bank object
        if (bnkobj == null) {
            throw new IllegalArgumentException(
                "Must supply valid bank object to account panel");
        }

        // request all our info
        bankObj = bnkobj;
        // The reply arrives later through accountInfoListener, which ignores it if this panel is
        // no longer showing.
        bankObj.bankService.getAccountInfo(
            super.ctx.getClient(), accountType, accountInfoListener);

        // add our feedback and buttons panel
        add(createSouthPanel(), BorderLayout.SOUTH);
    }

    /**
     * Creates the bottom panel with buttons and feedback.
     */
    protected JPanel createSouthPanel ()
    {
        JPanel southPanel = c9.b();

        // create feedback panel
        feedback = new StatusPanel(super.ctx, "bldg.bank");
        // This message stays until buildTabs clears the feedback text.
        feedback.showSuccess("m.fetching_info");
        southPanel.add(feedback, c9.a);

        // create button panel
        JPanel buttons = c9.c(c9.h);
        southPanel.add(buttons, c9.a);

        String url = super.ctx.translate(
            "bldg.bank", "url.help_banking");
        buttons.add(UiFactory.buildingBank.createButton(
                        "m.help", "show_doc_dismiss", url), c9.a);
        buttons.add(UiFactory.buildingBank.createButton(
                        "m.dismiss", "dismiss", null, this), c9.a);

        return southPanel;
    }

    // documentation inherited
    public void removeNotify ()
    {
        // The subscription exists only if account info arrived while showing; otherwise there is
        // nothing to release.
        super.removeNotify();

        // unsubscribe from stuff
        if (accountSubscription != null) {
            accountSubscription.b(super.ctx.getDObjectManager());
        }
        accountObj = null;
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
     * This is called once we have subscribed to our bank
     * account object and thus have all the information needed to
     * display our account UIs.
     */
    protected void buildTabs ()
    {
        // Requires accountObj and bankSnapshots to be set; with an empty snapshot array only the
        // local account tab is shown.
        final a8 msgs =
            UiFactory.buildingBank.getMessages();

        // make sure there are no errors in our status window
        feedback.setText("");

        JTabbedPane tabs = new JTabbedPane();

        // add the local account panel
        BankAccountPanel inspector = new BankAccountPanel(
            super.ctx, accountObj, "purse", feedback, bankObj,
            accountType);
        // The local tab uses accountObj as the purse owner and reports into our shared feedback
        // panel.
        inspector.setBorder(
            BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel vg = c9.a(
            c9.b, c9.f);
        vg.add(inspector);
        tabs.add(msgs.c("m.local_account"), vg);

        // if additional bank accounts are available, add the transfer tab
        if (bankSnapshots.length > 0) {
            // create our transfer panel
            JPanel transferPanel = createTransferPanel();
            transferPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            // The transfer tab exists only when there is at least one snapshot, so the selector is
            // never empty.
            tabs.add(msgs.c("m.transfers"), transferPanel);
        }

        add(tabs, BorderLayout.CENTER);

        // config our style
        UiFactory.applyPanelStyle(tabs);

        // and make sure we update our geometry
        SwingUtil.refresh(this);
    }

    /**
     * Creates the panel that will contain our account transfer user
     * interface.
     */
    protected JPanel createTransferPanel ()
    {
        c8 gl = new c8(
            c9.b, c9.c, 5, c9.i);
        JPanel panel = new JPanel(gl);

        // create our account selector
        panel.add(UiFactory.buildingBank.
                      createTranslatedLabel("m.transfer_title", 1));
        String[] names = new String[bankSnapshots.length];
        for (int ii = 0, nn = names.length; ii < nn; ii++) {
            // Entry order matches bankSnapshots, so the selector index is used directly as a
            // snapshot index elsewhere.
            names[ii] = bankSnapshots[ii].name + " (" +
                MoneyLabel.formatAmount(bankSnapshots[ii].pieces) + ")";
        }
        bankSelector = new JComboBox<Object>(names);
        // Selection changes come back to actionPerformed under this command.
        bankSelector.setActionCommand("bank_selected");
        bankSelector.addActionListener(this);
        panel.add(bankSelector, c9.a);

        // create our current account balance and island display
        JPanel row = c9.a(
            c9.b, c9.g);
        row.add(balanceField = new MoneyLabel());
        balanceField.useDefaultMinWidth();
        row.add(islandLabel = UiFactory.buildingBank.createPlainLabel("", 1));
        panel.add(row, c9.a);

        // create our currency field and submit button
        row = c9.a(
            c9.b, c9.g);
        row.add(amountField = new CurrencyField(), c9.a);
        row.add(UiFactory.buildingBank.createButton("m.transfer", "transfer", null, this), c9.a);
        panel.add(row, c9.a);

        // create our fee panel, initially for a local transfer
        panel.add(feePanel = new FeeSummaryPanel());
        // Type 4 is only the starting value; the bank_selected branch switches it to 5 for
        // inter-archipelago snapshots.
        feePanel.configure(bankObj, balanceField, amountField, 4);

        // throw in a line
        panel.add(new BorderedBox());

        // throw in our purse label
        row = c9.a(c9.b, c9.g);
        MoneyLabel purse = new PurseLabel(super.ctx);
        purse.useDefaultMinWidth();
        row.add(purse);
        panel.add(row, c9.a);

        // initialize it
        bankSelector.setSelectedIndex(0);

        return panel;
    }

    // documentation inherited from interface ActionListener
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();
        if (cmd.equals("dismiss")) {
            super.ctx.getWorldPanel().hideDialog();

        } else if (cmd.equals("bank_selected")) {
            // The selector is never empty, so this index is always valid for bankSnapshots.
            int index = bankSelector.getSelectedIndex();

            // configure the fees panel (4 is a local transfer,
            // 5 an inter-archipelago one)
            int transType = 4;
            if (bankSnapshots[index].interArchipelago) {
                transType = 5;
            }

            // configure the balance field
            int balance = bankSnapshots[index].pieces;
            // The balance shown comes from the snapshot copy, which requestProcessed reduces
            // locally after each transfer.
            balanceField.setAmount(balance);

            // set fee display transaction type
            feePanel.setTransType(transType);

            // set label to the selected bank's island name
            islandLabel.setText(bankSnapshots[index].isleName);

            // reset the amount field and calculate the max
            // withdrawal amount
            amountField.setText("");
            // The cap keeps amount plus fee within the selected balance; the field is cleared
            // first so the old amount does not survive a bank change.
            amountField.setMaxValue(
                FeeCalculator.maxTransferAmount(
                    balance, transType, bankObj.fees));

            // and don't forget to relayout
            SwingUtil.refresh(this);

        } else if (cmd.equals("transfer")) {
            // initiate the transfer
            submitTransfer();

        } else {
            // Unknown commands are only logged; nothing else happens.
            BankLog.info(this + " received unknown action " + event + ".");
        }
    }

    /**
     * Submits the transfer request.
     */
    protected void submitTransfer ()
    {
        // determine which account we're transferring to
        int index = bankSelector.getSelectedIndex();

        // determine the transfer amount
        final int amount = amountField.getValue();

        // determine our transfer type
        int transType = 4;
        // Same type choice as the bank_selected branch; both must agree so the shown fee matches
        // the checked one.
        if (bankSnapshots[index].interArchipelago) {
            transType = 5;
        }

        // determine and pre-calculate the fee
        final int fee = FeeCalculator.clampFee(bankSnapshots[index].pieces,
                                               amount, transType, bankObj.fees);

        // make sure we have at least enough to cover our fees
        if (amount > 0 &&
            (amount + fee) <= bankSnapshots[index].pieces) {
            // clear out the amount field
            amountField.setText("");

            // issue the request
            bankObj.bankService.transfer(
                super.ctx.getClient(), accountType,
                bankSnapshots[index].bldgId, amount, new b3$1() {
                    // The balance is reduced locally by amount plus fee instead of being fetched
                    // again; selecting the same index reruns bank_selected to refresh balance, fee
                    // type and maximum.
                    public void requestProcessed () {
                        // update our local copy of the balance
                        bankSnapshots[selectedIndex].pieces -=
                            (sentAmount + sentFee);

                        // update our balance fields
                        bankSelector.setSelectedIndex(selectedIndex);

                        // display feedback
                        feedback.showSuccess("m.funds_transferred");
                    }

                    public void requestFailed (String reason) {
                        feedback.showError(reason);
                    }

                    // These are captured at submit time because the amount field is already
                    // cleared and the selection may change before the reply.
                    private final int selectedIndex = index;
                    private final int sentAmount = amount;
                    private final int sentFee = fee;
                });

        } else {
            // Reached for a zero amount or when amount plus fee exceeds the balance, for example
            // 950 plus a fee of 60 against 1000.
            feedback.showAlertInBundle(
                "client.money", "m.invalid_amount");
        }
    }

    /**
     * Listens for account information.
     */
    protected AccountInfoListener accountInfoListener =
        new AccountInfoListener() {
            // This failure is shown through showSuccess, the same as the subscription failure
            // below.
            public void requestFailed (String reason) {
                BankLog.warning(
                    "Failed to get accountOid: " + reason + ".");
                feedback.showSuccess("m.internal_error");
            }

            // The reply is ignored once the panel is gone, so no subscription is made that
            // removeNotify would never release.
            public void gotAccountInfo (int oid, StreamableArrayList infos) {
                // make sure we're still around
                if (isShowing()) {
                    // subscribe to our local account
                    accountSubscription = new a66(
                        oid, accountListener);
                    // bankSnapshots is assigned after this call, and buildTabs reads it when the
                    // subscription completes.
                    accountSubscription.a(
                        ctx.getDObjectManager());

                    // keep a copy of the bank snapshots
                    bankSnapshots = (AccountSnapshot[])infos.toArray(
                        new AccountSnapshot[infos.size()]);
                }
            }
        };

    /**
     * Listens for subscription to the account object.
     */
    protected dn accountListener = new dn() {
        public void objectAvailable (DObject object) {
            // Tabs are built only after the account object is available, because the local tab
            // uses it as its purse owner.
            accountObj = (AccountObject)object;

            // now populate our tabs
            buildTabs();
        }
        // The feedback keeps the failure message and no tabs are built.
        public void requestFailed (int oid, cq cause) {
            feedback.showSuccess("m.internal_error");
            BankLog.info("Failed to subscribe to account object" +
                               "[cause=" + cause + "]");
        }
    };

    /** The bank object. */
    protected BankObject bankObj;

    /** The account type we're representing. */
    protected int accountType;

    /** A subscriber for our account object. */
    protected a66 accountSubscription;

    /** Our local account object. */
    protected AccountObject accountObj;

    /** Information on other available bank accounts. */
    protected AccountSnapshot[] bankSnapshots;

    /** Displays the current accounts and their balances. */
    protected JComboBox bankSelector;

    /** The label that displays our account funds. */
    protected MoneyLabel balanceField;

    /** The label that displays the selected bank's island name. */
    protected JLabel islandLabel;

    /** The currency amount field. */
    protected CurrencyField amountField;

    /** The feedback panel. */
    protected StatusPanel feedback;

    /** Displays the current fees given the chosen transfer amount. */
    protected FeeSummaryPanel feePanel;
}
