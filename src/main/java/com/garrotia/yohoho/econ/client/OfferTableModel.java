/*
 * Presents the offers of one governance market as a read-only, seven-column Swing table model.
 * After subscribe, objectAvailable attaches a listener to the governance object's offers set and
 * loads every existing offer into _sourceList, which is kept sorted by commodity type and then
 * outlet id. Later add, update and remove events keep that list current. _displayList either
 * aliases _sourceList, so that changes fire single-row events, or is rebuilt as a filtered list of
 * hold-only offers or of the best offers per type. An optional store supplies on-hand quantities,
 * and its lots events refresh the affected rows.
 */
package com.garrotia.yohoho.econ.client;

import com.samskivert.util.SortableArrayList;
import com.samskivert.util.StringUtil;
import com.samskivert.util.aia;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.presents.dobj.Subscriber;
import com.garrotia.presents.util.SafeSubscriber;
import com.garrotia.yohoho.econ.data.BuySell;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.GovernanceInfo;
import com.garrotia.yohoho.econ.data.GovernanceObject;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.OutletInfo;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.econ.EconLog;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model that presents a flat view of all offers in a
 * governance market.
 */
public class OfferTableModel extends AbstractTableModel
    implements Subscriber, CommodityTypes
{
    /**
     * Orders source entries by commodity type and then outlet id, so all offers of one type sit in
     * one contiguous run, which rebuildRows relies on; e.g. (type 2, outlet 9) sorts before (type
     * 3, outlet 1).
     */
    protected Comparator comparator = new Comparator() {
        public int compare (Object o1, Object o2) {
            BuySell bs1 = (BuySell) ((aia) o1).b;
            BuySell bs2 = (BuySell) ((aia) o2).b;
            int typediff = bs1.type - bs2.type;
            return (typediff == 0) ? bs1.outletId - bs2.outletId : typediff;
        }
    };
    /**
     * Reacts only to events on the governance object's offers set, forwarding each to the matching
     * add, update or remove method.
     */
    protected SetListener offersListener = new SetListener() {
        public void entryAdded (EntryAddedEvent event) {
            if (event.getName().equals(GovernanceObject.OFFERS)) {
                addOffer((BuySell) event.getEntry());
            }
        }

        public void entryUpdated (EntryUpdatedEvent event) {
            if (event.getName().equals(GovernanceObject.OFFERS)) {
                updateOffer((BuySell) event.getEntry());
            }
        }

        public void entryRemoved (EntryRemovedEvent event) {
            if (event.getName().equals(GovernanceObject.OFFERS)) {
                removeOffer(event.getKey());
            }
        }
    };
    /**
     * Reacts only to the store's lots set; any added, changed or removed lot refreshes the rows of
     * its commodity type, whose on-hand count may have changed.
     */
    protected SetListener lotsListener = new SetListener() {
        public void entryAdded (EntryAddedEvent event) {
            if (event.getName().equals("lots")) {
                refreshType(((Lot) event.getEntry()).type);
            }
        }

        public void entryUpdated (EntryUpdatedEvent event) {
            if (event.getName().equals("lots")) {
                refreshType(((Lot) event.getEntry()).type);
            }
        }

        public void entryRemoved (EntryRemovedEvent event) {
            if (event.getName().equals("lots")) {
                refreshType(((Lot) event.getKey()).type);
            }
        }
    };

    /**
     * Only stores references; nothing is subscribed until subscribe is called, and getValueAt
     * returns null until the governance object arrives.
     */
    public OfferTableModel (YoClientContext context,
                            GovernanceInfo info, StatusPanel view) {
        _context = context;
        _view = view;
        _governanceInfo = info;
    }

    public void subscribe () {
        // Builds the subscriber on the governance oid taken from the info given at construction,
        // with this model as its Subscriber for objectAvailable and requestFailed.
        _subscriber = new SafeSubscriber(_governanceInfo.governanceOid, this);
        _subscriber.a(_context.getDObjectManager());
    }

    public void setStore (StoreObject stobj) {
        _store = stobj;
        _store.addListener(lotsListener);
        // Rebuilds only in hold-only mode, since only then do store quantities decide which rows
        // exist; the data-changed event is still needed because the on-hand column reads from the
        // store.
        if (_holdOnly) {
            rebuildRows();
        }
        fireTableDataChanged();
    }

    public void unsubscribe () {
        // Each step is guarded, so the method can run before the governance object or store ever
        // arrived; the lists are emptied only when a governance object was attached.
        if (_governance != null) {
            _governance.removeListener(offersListener);
            _governance = null;
            _sourceList.clear();
            _displayList.clear();
            fireTableDataChanged();
        }

        if (_subscriber != null) {
            _subscriber.b(_context.getDObjectManager());
        }

        if (_store != null) {
            _store.removeListener(lotsListener);
            _store = null;
        }
    }

    // mode 0 shows every offer, 1 the best buy offers, 2 the best sell offers
    public void setMode (int mode) {
        _mode = mode;

        // Mode 0 without the hold filter shows the sorted source list itself, so add, remove and
        // update can fire single-row events by source index; any other combination needs a rebuilt
        // list.
        if ((_mode == 0) && !_holdOnly) {
            _displayList = _sourceList;
        } else {
            rebuildRows();
        }
        fireTableDataChanged();
    }

    public void setHoldOnly (boolean holdOnly) {
        _holdOnly = holdOnly;
        // Reapplies the current mode, so the display list is aliased or rebuilt under the new
        // filter.
        setMode(_mode);
    }

    public BuySell offerAt (int row) {
        // The aliased source list holds aia entries whose b field is the offer, while a rebuilt
        // list holds bare BuySell objects, so both forms are handled.
        Object item = _displayList.get(row);
        if (item instanceof BuySell) {
            return (BuySell) item;
        }
        return (BuySell) ((aia) item).b;
    }

    public String getColumnName (int col) {
        return _context.translate("econ.store", COLUMN_NAMES[col]);
    }

    // from TableModel
    public int getRowCount () {
        return _displayList.size();
    }

    // from TableModel
    public int getColumnCount () {
        return COLUMN_NAMES.length;
    }

    // from TableModel
    public Class getColumnClass (int columnIndex) {
        // Class objects are looked up once and cached in static fields; columns 2 to 5 fall to the
        // default and report CommodityValue.
        switch (columnIndex) {
        default:
            return _commodityValueClass == null ?
                (_commodityValueClass = _class("com.garrotia.yohoho.econ.client.CommodityValue")) :
                _commodityValueClass;
        case 0:
            return _commodityClass == null ?
                (_commodityClass = _class("com.garrotia.yohoho.econ.data.Commodity")) :
                _commodityClass;
        case 1:
            return _stringClass == null ?
                (_stringClass = _class("java.lang.String")) :
                _stringClass;
        case 6:
            return _integerClass == null ?
                (_integerClass = _class("java.lang.Integer")) :
                _integerClass;
        }
    }

    // from TableModel
    public Object getValueAt (int row, int col) {
        if (_governance == null) {
            return null;                // not subbed yet or something
        }

        BuySell offer = offerAt(row);
        switch (col) {
        case 0:
            return Commodity.byCode(offer.type);
        case 1:
            // Looks the outlet up by its id boxed as an Integer; an id missing from the outlets
            // set shows as <error>.
            OutletInfo info = (OutletInfo) _governance.outlets.get(
                                  new Integer(offer.outletId));
            return (info == null) ? "<error>" : info.name;
        case 2:
            // Columns 2 and 4 show prices uncapped; columns 3 and 5 pass the quantity as the value
            // with cap set, so a willBuy of 1500 shows as >1000.
            return priceValue(offer.buyPrice, offer.willBuy,
                              offer.buyPrice, false);
        case 3:
            return priceValue(offer.buyPrice, offer.willBuy,
                              offer.willBuy, true);
        case 4:
            return priceValue(offer.sellPrice, offer.willSell,
                              offer.sellPrice, false);
        case 5:
            return priceValue(offer.sellPrice, offer.willSell,
                              offer.willSell, true);
        case 6:
            // Shows 0 when no store is set.
            return new Integer((_store == null) ?
                               0 : _store.getQuantity(offer.type));
        default:
            // should not occur
            EconLog.logError("Unknown column requested [col=" + col +
                             ", row=" + row + "].");
            return "";
        }
    }

    /**
     * The cap test comes first, so with cap set a value over MAX_BUYSELL shows as >1000 even when
     * the price is zero. Otherwise the cell is blank unless both price and amount are positive:
     * price 0 with amount 5 gives an empty string.
     */
    protected CommodityValue priceValue (int price, int amount, int value, boolean cap) {
        if (cap && (value > BuySell.MAX_BUYSELL)) {
            return new CommodityValue(">" + BuySell.MAX_BUYSELL);
        } else {
            return new CommodityValue((price > 0 && amount > 0)? ("" + value) : "");
        }
    }

    // from TableModel
    public boolean isCellEditable (int row, int col) {
        return false;
    }

    // from TableModel
    public void setValueAt (Object value, int row, int col) {
        // nothing here, this table is read-only !
        throw new UnsupportedOperationException();
    }

    // from Subscriber
    public void objectAvailable (DObject object) {
        // Runs once the subscription succeeds; the listener is attached before the existing
        // entries are loaded, and each one goes through addOffer so the sorted and display lists
        // stay consistent.
        _governance = (GovernanceObject) object;
        _governance.addListener(offersListener);

        // initialize with all existing offers in the set
        for (Iterator iter = _governance.offers.entries();
             iter.hasNext(); ) {
            addOffer((BuySell) iter.next());
        }
    }

    // from Subscriber
    public void requestFailed (int oid, ObjectAccessException cause) {
        // note failure
        EconLog.logError("Zoiks! Couldn't subscribe to gov object " +
                         "[oid=" + oid + ", cause=" + cause + "].");
    }

    /**
     * Walks the sorted source list once. The hold filter drops offers whose type has no quantity
     * in the store, or every offer when no store is set. Mode 0 keeps each remaining offer; modes
     * 1 and 2 keep, for each contiguous run of one type, the buying or selling offers tied for the
     * best price: the highest buy price or the lowest sell price.
     */
    protected void rebuildRows () {
        // -1 marks that no group has started yet, so the first kept offer opens one.
        short lastType = -1;
        BuySell best = null;
        ArrayList bestlist = new ArrayList();
        _displayList = new ArrayList();
        int nn = _sourceList.size();

        for (int ii = 0; ii < nn; ii++) {
            BuySell offer = (BuySell) ((aia) _sourceList.get(ii)).b;
            if (_holdOnly && (_store == null ||
                              0 == _store.getQuantity(offer.type))) {
                continue;
            }
            if (_mode == 0) {
                _displayList.add(offer);
                continue;
            }
            if (_mode == 1 && !offer.isBuying()) {
                continue;
            }
            if (_mode == 2 && !offer.isSelling()) {
                continue;
            }
            if (offer.type != lastType) {
                // start a new group
                appendBest(bestlist);
                bestlist.clear();
                best = offer;
                bestlist.add(offer);
                lastType = offer.type;
            } else {
                // A positive diff means this offer beats the current best. Example in mode 1 with
                // buy prices 10, 12, 12, 9 for one type: 10 starts the list, 12 gives diff 2 and
                // resets it, the next 12 gives diff 0 and joins, and 9 gives diff -3 and is
                // dropped, leaving the two offers at 12.
                int diff = (_mode == 1) ?
                  (offer.buyPrice - best.buyPrice) :
                  (best.sellPrice - offer.sellPrice);
                // -1 is bad, 0 is good (add to best), +1 is better (reset)
                if (diff >= 0) {
                    if (diff > 0) {
                        // create a new queue
                        best = offer;
                        bestlist.clear();
                    }
                    bestlist.add(offer);
                }
            }
        }

        // The last type's group has no following type change to flush it, so it is appended here.
        if (_mode != 0) {
            appendBest(bestlist);
        }
    }

    /**
     * Adds copies stripped to the buy side in mode 1, or to the sell side otherwise, so the
     * opposite price columns render blank because their price is zero.
     */
    protected void appendBest (ArrayList bestlist) {
        int nn = bestlist.size();
        for (int ii = 0; ii < nn; ii++) {
            BuySell offer = (BuySell) bestlist.get(ii);
            _displayList.add((_mode == 1) ?
                offer.extractBuy() : offer.extractSell());
        }
    }

    /**
     * insertSorted returns the insertion index in the source list, which is also the table row
     * when the display list is that list; otherwise row positions can shift, so the whole view is
     * rebuilt.
     */
    protected void addOffer (BuySell offer) {
        aia entry = new aia(offer.getKey(), offer);
        int oidx = _sourceList.insertSorted(entry, comparator);
        if (_displayList == _sourceList) {
            fireTableRowsInserted(oidx, oidx);
        } else {
            rebuildRows();
            fireTableDataChanged();
        }
    }

    protected void removeOffer (Comparable key) {
        // Looks the entry up with one built from the key and no offer; an unknown key is logged
        // and ignored, leaving the table untouched.
        int oidx = _sourceList.indexOf(new aia(key, null));
        if (oidx == -1) {
            // that's unpossible!
            EconLog.logError("Unknown offer removed?! [okey=" + key + 
                         ", list=" + StringUtil.a(_sourceList) + "].");
            return;
        }
        _sourceList.remove(oidx);

        // and update the table model
        if (_displayList == _sourceList) {
            fireTableRowsDeleted(oidx, oidx);
        } else {
            rebuildRows();
            fireTableDataChanged();
        }
    }

    protected void updateOffer (BuySell offer) {
        // Replacing at the found index keeps the list sorted, since the comparator reads only type
        // and outlet id, which also form the key. An offer not found is logged and inserted as
        // new.
        aia entry = new aia(offer.getKey(), offer);
        int oidx = _sourceList.indexOf(entry);
        if (oidx == -1) {
            // that's unpossible!
            EconLog.logError("Unknown offer updated?! [offer=" + offer +
                         ", list=" + StringUtil.a(_sourceList) + "].");
            addOffer(offer);
            return;
        }
        _sourceList.set(oidx, entry);

        // and update the table model
        if (_sourceList == _displayList) {
            fireTableRowsUpdated(oidx, oidx);
        } else {
            rebuildRows();
            fireTableDataChanged();
        }
    }

    /**
     * In hold-only mode a quantity change can add or remove whole rows, so the list is rebuilt;
     * otherwise only rows of that type are repainted, so that the on-hand column is read again.
     */
    protected void refreshType (short type) {
        // find all rows with the specified type and update them
        if (_holdOnly) {
            rebuildRows();
            fireTableDataChanged();
        } else {
            int rowCount = _displayList.size();
            for (int ii = 0; ii < rowCount; ii++) {
                BuySell offer = offerAt(ii);
                if (offer.type == type) {
                    fireTableRowsUpdated(ii, ii);
                }
            }
        }
    }

    protected YoClientContext _context;

    /**
     * Selects the display mode listed at setMode; starts at 0.
     */
    protected int _mode;
    /**
     * When set, only offers for commodities the store holds are shown.
     */
    protected boolean _holdOnly;
    protected StatusPanel _view;
    protected StoreObject _store;

    protected SafeSubscriber _subscriber;
    protected GovernanceInfo _governanceInfo;
    protected GovernanceObject _governance;
    /**
     * Each entry wraps an offer with its key and is kept in comparator order.
     */
    protected SortableArrayList _sourceList = new SortableArrayList();
    /**
     * Starts out as the same list object as _sourceList; the identity checks in addOffer,
     * removeOffer and updateOffer depend on this aliasing.
     */
    protected List _displayList = _sourceList;

    /**
     * Translation keys under econ.store for the seven columns, in the order getValueAt serves
     * them.
     */
    protected static final String COLUMN_NAMES[] = {
        "h.commodity", "h.outlet", "h.buy_price", "h.max_buy", "h.sell_price", "h.max_sell", "h.on_hand"
    };

    /**
     * Turns a failed lookup into NoClassDefFoundError, an unchecked error, so getColumnClass needs
     * no handler.
     */
    static Class _class(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Lazily filled caches for getColumnClass; each stays null until a column of that class is
     * first asked for.
     */
    static Class _commodityClass;
    static Class _stringClass;
    static Class _integerClass;
    static Class _commodityValueClass;
}
