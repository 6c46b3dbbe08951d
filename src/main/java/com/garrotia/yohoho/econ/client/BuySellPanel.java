package com.garrotia.yohoho.econ.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.gh;
import com.samskivert.swing.util.SwingUtil;
import com.samskivert.util.StringUtil;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.DEvent;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.ax;
import com.garrotia.presents.dobj.cq;
import com.garrotia.presents.dobj.dn;
import com.garrotia.presents.util.a66;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.econ.data.StoreMessages;
import com.garrotia.yohoho.econ.EconLog;
import com.garrotia.yohoho.money.client.TransferPanel;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the outlets available in the current governance and lets the
 * player buy and sell commodities.
 */
public class BuySellPanel extends BackgroundPanel
    implements dn, ax
{
    /**
     * Pushes the buy sell panel onto the stack for display.
     */
    public static void showPanel (
        YoClientContext ctx, String title, int storeOid,
        PurseOwner purseOwner, String purse)
    {
        // With no governance, the user gets a message and no panel is pushed.
        GovernanceInfo governance = ctx.getEconDirector().getGovernanceInfo();
        if (governance == null) {
            ctx.reportMessage("econ.govern", "m.not_in_governance");
            return;
        }
        // The panel can only be pushed while in a place; otherwise the attempt is logged and
        // dropped.
        if (!ctx.getWorldPanel().canPush()) {
            EconLog.logError("Unable to push buy/sell panel.");
            return;
        }
        ctx.getWorldPanel().pushClosablePanel(
            title, new BuySellPanel(ctx, governance, storeOid, purseOwner, purse));
    }

    public BuySellPanel (YoClientContext ctx, GovernanceInfo governance,
                         int storeOid, PurseOwner purseOwner, String purse)
    {
        // group layout with a gap of 5
        super(ctx, new c8(c9.c, c9.c, 5, c9.f));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        _storeOid = storeOid;
        _statusView = new StatusPanel(ctx, "econ.store", 1, true);
        _statusView.showSuccess("m.ready_for_trade");

        _model = new OfferTableModel(ctx, governance, _statusView);
        // purse must be non-null; only the exact name "bootyPurse" switches trades to the booty
        // purse.
        _usesBootyPurse = purse.equals("bootyPurse");

        // MODE BUTTONS
        JPanel wbox = c9.c(c9.f);
        wbox.add(UiFactory.econStore.createTranslatedLabel("m.display", 1));
        ButtonGroup rgroup = new ButtonGroup();
        addModeButton(wbox, rgroup, "m.both", 0);
        addModeButton(wbox, rgroup, "m.buyers", 1);
        addModeButton(wbox, rgroup, "m.sellers", 2);
        JCheckBox holdOnly = UiFactory.econStore.createCheckBox(
            "m.hold_only", 1);
        holdOnly.addItemListener(new ItemListener () {
                public void itemStateChanged (ItemEvent e) {
                    _model.setHoldOnly(e.getStateChange() == ItemEvent.SELECTED);
                }
            });
        wbox.add(holdOnly);
        add(wbox, c9.a);

        // BUY/SELL OFFER TABLE
        _oTable = new JTable(_model);
        _oTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new m2(_oTable));
        _oTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged (ListSelectionEvent evt) {
                    refreshDisplay();
                }
            });
        // false gives text-only cells, so the commodity column shows translated names rather than
        // icons.
        CommodityLabel.installRenderers(_ctx, _oTable, false);
        add(_statusView, c9.a);

        // the trade bar holding the transfer, inventory and trade panels
        JPanel tradebar = c9.b(25);
        ((c9)tradebar.getLayout()).b(c9.e);
        ((c9)tradebar.getLayout()).b(c9.j);

        TransferPanel trans = new TransferPanel(
            ctx, purseOwner, purse, !_usesBootyPurse, _statusView);
        tradebar.add(trans, c9.a);

        // inventory information for the selected commodity
        JPanel invbox = new JPanel(
            new c8(c9.b)) {
            // enforce a minimum width
            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                // Example: a natural width of 140 is raised to 175, while 200 stays 200.
                d.width = Math.max(175, d.width);
                return d;
            }
        }
            ;
        ((c9)invbox.getLayout()).b(c9.h);
        invbox.add(_ilabel = new CommodityLabel(ctx));
        invbox.add(_onHand = UiFactory.econStore.createPlainLabel("", 1), c9.a);
        invbox.add(_canFit = UiFactory.econStore.createPlainLabel("", 1), c9.a);
        tradebar.add(invbox, c9.a);

        // the buy and sell trade panels
        JPanel tpanel = c9.b(c9.b, c9.j, c9.c);
        tradebar.add(tpanel);
        _blist = new TradePanel(true);
        // Each trade panel listens to the selection itself to pick up the outlet and price,
        // separately from the refreshDisplay listener.
        _oTable.getSelectionModel().addListSelectionListener(_blist);
        tpanel.add(_blist);
        _slist = new TradePanel(false);
        _oTable.getSelectionModel().addListSelectionListener(_slist);
        tpanel.add(_slist);
        add(tradebar, c9.a);

        UiFactory.init(this);
    }

    /**
     * Create and add a radio button for the buy/sell table view mode
     */
    protected void addModeButton (JPanel box, ButtonGroup group, String text, final int mode)
    {
        JRadioButton rbut = UiFactory.econStore.createRadioButton(text);
        rbut.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent event) {
                    _model.setMode(mode);
                }
            });
        // Only the mode 0 ("m.both") button starts selected.
        rbut.setSelected(mode == 0);
        box.add(rbut);
        group.add(rbut);
    }

    // documentation inherited
    protected short getActivity ()
    {
        return 12;
    }

    // Documentation inherited
    public void doLayout ()
    {
        super.doLayout();

        // Example: with 5 columns in a 600 pixel table, columns 2 to 4 take 3 * 65 = 195, column 0
        // takes 125, and column 1 gets 600 - 195 - 125 = 280. At least two columns are assumed.
        int ccount = _oTable.getColumnModel().getColumnCount();

        // fixed column widths
        int comwidth = 125;
        int prwidth = 65;

        // the 0th column gets 125 pixels
        _oTable.getColumnModel().getColumn(0).
            setPreferredWidth(comwidth);
        // the price columns get 65 pixels each
        for (int ii = 2; ii < ccount; ii ++) {
            _oTable.getColumnModel().getColumn(ii).
                setPreferredWidth(prwidth);
        }
        // the rest goes to the outlet column
        int rwidth = _oTable.getSize().width -
            ((ccount - 2) * prwidth) - comwidth;
        _oTable.getColumnModel().getColumn(1).
            setPreferredWidth(rwidth);
    }

    // Documentation inherited
    public void addNotify ()
    {
        super.addNotify();

        // The model and the store subscription are set up here and torn down in removeNotify, so
        // they follow the panel's presence in the hierarchy.
        _model.subscribe();
        // Paired with _subscription.b in removeNotify.
        _subscription = new a66(_storeOid, this);
        _subscription.a(_ctx.getDObjectManager());
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();

        _model.unsubscribe();

        // The store object arrives asynchronously, so it may still be null when the panel is
        // removed.
        if (_storeObj != null) {
            _storeObj.removeListener(this);
            _storeObj = null;
        }
        _subscription.b(_ctx.getDObjectManager());
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        _storeObj = (StoreObject)object;
        _storeObj.addListener(this);
        // Called before setStore, so the inventory labels update against the new store before the
        // model sees it.
        refreshDisplay();

        _model.setStore(_storeObj);
    }

    // documentation inherited
    public void requestFailed (int ooid, cq cause)
    {
        EconLog.logError(
            "Failed to fetch store object [oid=" + ooid + ", cause=" + cause + "].");
    }

    // documentation inherited
    public void a (DEvent event)
    {
        // Any event on the store object refreshes the inventory labels.
        refreshDisplay();
    }

    /**
     * Update the inventory display as the user selects an outlet and
     * whenever the store object changes.
     */
    protected void refreshDisplay ()
    {
        BuySell offer = getSelectedOffer();
        if (offer == null) {
            _ilabel.setIcon(null);
            _ilabel.setText("");
            _onHand.setText("");
            _canFit.setText("");
        } else {
            _ilabel.setCommodityCode(offer.type);

            // find our lot information first
            String msg;
            // A commodity with no lot counts as zero on hand; the lot quantity is truncated to
            // int.
            Lot curRow = (Lot)_storeObj.lots.get(Lot.makeKey(offer.type));
            int onhand = curRow == null ? 0 : (int) curRow.quantity;
            msg = a8.b("m.on_hand", onhand + "");
            _onHand.setText(_ctx.translate("econ.store", msg));

            // update the can fit message as well
            int canfit = computeFitCount(offer.type);
            // Counts over 1000 show as "1000+"; exactly 1000 still shows as 1000.
            msg = canfit > 1000 ? "1000+" : (canfit + "");
            msg = a8.b("m.can_fit", msg);
            _canFit.setText(_ctx.translate("econ.store", msg));
        }
    }

    /**
     * Computes how many items of the given type still fit into the
     * remaining volume and mass capacity of the store.
     */
    protected int computeFitCount (short type)
    {
        Commodity commod = Commodity.byCode(type);
        // Integer division rounds down. Example: volume capacity 500 with 320 used and unit volume
        // 25 gives 7; mass capacity 1000 with 900 used and unit mass 10 gives 10; the result is 7.
        int volLimit =
            (_storeObj.volumeCapacity - _storeObj.computeCurrentVolume()) / commod.volume;
        int massLimit =
            (_storeObj.massCapacity - _storeObj.computeCurrentMass()) / commod.mass;
        return Math.min(volLimit, massLimit);
    }

    /**
     * Retrieve the buy/sell object for the currently selected row in
     * the outlet table if any.
     */
    protected BuySell getSelectedOffer ()
    {
        ListSelectionModel lsm = _oTable.getSelectionModel();
        if (lsm.isSelectionEmpty()) {
            return null;
        }

        // get the selection
        int selectedRow = lsm.getMinSelectionIndex();
        // With single selection the minimum index is the one selected row.
        return _model.offerAt(selectedRow);
    }

    protected class TradePanel extends JPanel
        implements ListSelectionListener, DocumentListener,
                   ActionListener, TradeListener
    {
        public TradePanel (boolean buy)
        {
            setLayout(new c8(c9.b, c9.c, 5, c9.j));
            _buying = buy;

            // Only the buy panel gets the outlet caption, so _scan stays null on the sell panel.
            if (buy) {
                JPanel tpanel = c9.c(c9.c);
                tpanel.add(_scan = UiFactory.econStore.
                           createCenteredText("", 1));
                add(tpanel);
            }

            JPanel bpanel = c9.c(c9.c);
            bpanel.add(UiFactory.econStore.createTranslatedLabel("m.trade_quantity", 1),
                       c9.a);
            bpanel.add(_quant = UiFactory.econStore.createFixedWidthTextField("", 1, 35),
                       c9.a);
            // Every edit to the quantity recomputes the displayed total.
            _quant.getDocument().addDocumentListener(this);
            bpanel.add(_info = UiFactory.econStore.
                        createPlainLabel("", 1));
            String action = _buying ? "buy" : "sell";
            JButton button = UiFactory.econStore.
                createButton("m.trade_" + action,
                             action, null, this);
            bpanel.add(button, c9.a);
            add(bpanel);
            // Starts with no outlet and price 0, the same state as an empty selection.
            updateOutlet("", 0);
        }

        public void valueChanged (ListSelectionEvent evt)
        {
            // Intermediate selection changes are ignored; only the final one updates the outlet.
            if (evt.getValueIsAdjusting()) return;
            ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
            if (lsm.isSelectionEmpty()) {
                updateOutlet("", 0);
            } else {
                int selectedRow = lsm.getMinSelectionIndex();
                BuySell offer = _model.offerAt(selectedRow);
                String outlet = _model.getValueAt(selectedRow, 1).toString();
                // Buying uses the outlet's sell price and selling uses its buy price; the price is
                // 0 when the outlet does not trade in that direction.
                int price = _buying ? (offer.isSelling() ?
                    ((int)offer.sellPrice) : 0) : (offer.isBuying() ?
                        ((int)offer.buyPrice) : 0);
                updateOutlet(outlet, price);
            }
        }

        public void changedUpdate (DocumentEvent evt) { updateTotal(); }
        public void insertUpdate (DocumentEvent evt) { updateTotal(); }
        public void removeUpdate (DocumentEvent evt) { updateTotal(); }

        // documentation of interface ActionListener inherited
        public void actionPerformed (ActionEvent evt)
        {
            BuySell offer = getSelectedOffer();
            if (offer == null) {
                // the buttons are disabled while nothing is selected,
                // but check anyway
                _statusView.showError("m.must_select_outlet");
                return;
            }

            StoreService ssvc = (StoreService)_ctx.getClient().
                b(storeServiceClass == null ? storeServiceClass = classForName("com.garrotia.yohoho.econ.client.StoreService") : storeServiceClass);
            // Empty or unparseable text gives 0, so it is rejected along with negative counts.
            int quant = getQuantity();
            if (quant <= 0) {
                _statusView.showError("m.invalid_trade_quantity");
                return;
            }
            if (_buying) {
                ssvc.buyCommods(
                    _ctx.getClient(), offer.type, quant,
                    _price, offer.outletId, this);
            } else {
                // Only sales are checked locally against the on-hand lot; purchases go to the
                // server unchecked.
                Lot curRow = (Lot)_storeObj.lots.get(Lot.makeKey(offer.type));
                int onhand = curRow == null ? 0 : (int) curRow.quantity;
                if (quant > onhand) {
                    _statusView.showError(StoreMessages.PLAYER_INSUFFICIENT_COMMODS);
                    return;
                }
                ssvc.sellCommods(
                    _ctx.getClient(), offer.type, quant,
                    _price, offer.outletId, _usesBootyPurse, this);
            }
            // The panel goes to SwingUtil.setEnabled with false while a request is outstanding; both completion
            // and failure call it again with true.
            SwingUtil.setEnabled(this, false);
        }

        // documentation inherited from interface TradeListener
        public void tradeCompleted (short type, int quant, int outletId) {
            _statusView.showSuccess("m.trade_completed");
            // Resetting the text fires the document listener, so the total drops to 0.
            _quant.setText("0");
            SwingUtil.setEnabled(this, true);
        }

        // documentation inherited from interface TradeListener
        public void requestFailed (String cause) {
            _statusView.showError(a8.a("m.trade_failed", cause));
            SwingUtil.setEnabled(this, true);
        }

        /** Updates the outlet name and price fields. */
        protected void updateOutlet (String name, int price)
        {
            if (_scan != null) {
                String otext = StringUtil.a(name) ? "m.select_outlet" :
                    a8.b("m.trade_with", name);
                otext = _ctx.translate("econ.store", otext);
                _scan.a(otext);
            }
            _price = price;
            updateTotal();
            // SwingUtil.setEnabled receives true only for a positive price, so the 0 from an empty selection or a
            // non-trading outlet passes false.
            SwingUtil.setEnabled(this, price > 0);
        }

        /** Updates the price label from the unit price and quantity. */
        protected void updateTotal ()
        {
            String pstr = String.valueOf(_price);
            // Example: a unit price of 12 and a quantity of 30 show a total of 360.
            String tstr = String.valueOf(_price * getQuantity());
            String ptext = a8.b("m.trade_price", pstr, tstr);
            ptext = _ctx.translate("econ.store", ptext);
            _info.setText(ptext);
        }

        /** How many items you want to trade, zero if not parseable. */
        protected int getQuantity ()
        {
            // Any parse failure, including empty or non-numeric text, yields 0.
            try { return Integer.parseInt(_quant.getText()); }
            catch (Exception e) { return 0; } // non-parseable
        }

        /** False for sell entry panel. */
        protected boolean _buying;

        /** The unit price of the selected offer. */
        protected int _price;

        // shows the selected outlet; only present on the buy entry panel
        protected gh _scan;

        // the quantity entry and the price summary
        protected JTextField _quant;
        protected JLabel _info;
    }

    /** The oid of the store object. */
    protected int _storeOid;

    /** The offer table model. */
    protected OfferTableModel _model;

    /** Subscribes to the store object. */
    protected a66 _subscription;

    /** The store object received from {@link #_subscription}. */
    protected StoreObject _storeObj;

    /** The buy and sell panels in the trade bar. */
    protected TradePanel _blist, _slist;

    /** Table display of available outlets. */
    protected JTable _oTable;

    /** Shows the commodity of the currently selected offer. */
    protected CommodityLabel _ilabel;

    /** Shows how many items we have on hand. */
    protected JLabel _onHand;

    /** Shows how many items still fit. */
    protected JLabel _canFit;

    /** Whether trades use the booty purse. */
    protected boolean _usesBootyPurse;

    /** Displays most of our instructions and action summaries. */
    protected StatusPanel _statusView;

    /** Resolves a class by name. */
    static Class classForName (String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class storeServiceClass;
}
