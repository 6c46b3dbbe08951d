/*
 * Table model mirroring the "lots" set of a StoreObject distributed object. startSubscription
 * creates a SafeSubscriber for the store oid; when the object arrives, objectAvailable caches it,
 * registers for set events and loads the existing lots. Added, updated and removed entries on
 * "lots" then keep _lots and the fired row events in step. stopSubscription detaches, empties the
 * rows and releases the subscriber. Four read-only columns show commodity, quantity, mass and
 * volume.
 */
package com.garrotia.yohoho.econ.client;

import com.samskivert.util.StringUtil;
import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.ObjectAccessException;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.presents.dobj.Subscriber;
import com.garrotia.presents.util.SafeSubscriber;
import com.garrotia.yohoho.econ.EconLog;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.CommodityTypes;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Displays the commodities available in a store.
 */
public class StoreTableModel extends AbstractTableModel
    implements Subscriber, SetListener,
               CommodityTypes
{
    public StoreTableModel (YoClientContext ctx, int storeOid)
    {
        _ctx = ctx;
        _storeOid = storeOid;
    }

    /**
     * Issues a subscription for the store with the configured object id.
     */
    public void startSubscription ()
    {
        // Each call builds a new SafeSubscriber and replaces any earlier reference held in
        // _subscription.
        _subscription = new SafeSubscriber(_storeOid, this);
        _subscription.a(_ctx.getDObjectManager());
    }

    /**
     * Cancels our subscription if we have one.
     */
    public void stopSubscription ()
    {
        // Rows are cleared only if the store had arrived; the data-changed event tells views the
        // table is now empty.
        if (_store != null) {
            _store.removeListener(this);
            _store = null;
            _lots.clear();
            fireTableDataChanged();
        }
        if (_subscription != null) {
            _subscription.b(_ctx.getDObjectManager());
        }
    }

    /**
     * When we subscribe to the store object, it will be cached here.
     */
    public StoreObject getStore ()
    {
        return _store;
    }

    // documentation inherited
    public String getColumnName (int col)
    {
        // A key that passes the StringUtil.a test gives an empty header; otherwise the key is
        // translated from the econ.store bundle.
        return StringUtil.a(COLUMN_KEYS[col]) ? "" :
            _ctx.translate("econ.store", COLUMN_KEYS[col]);
    }

    // documentation inherited
    public Class getColumnClass (int col)
    {
        // These classes match the object types getValueAt returns for each column, including Float
        // for the scaled mass.
        switch (col) {
        case 0:  return Commodity.class;
        case 1:  return Integer.class;
        case 2:  return Float.class;
        default: return Integer.class;
        }
    }

    // documentation inherited
    public int getRowCount ()
    {
        return _lots.size();
    }

    // documentation inherited
    public int getColumnCount ()
    {
        return COLUMN_KEYS.length;
    }

    // documentation inherited
    public Object getValueAt (int row, int col)
    {
        // Rows index directly into _lots in arrival order; an out-of-range row throws from
        // ArrayList.
        Lot lot = (Lot)_lots.get(row);

        switch (col) {
        case 0:
            return Commodity.byCode(lot.type);

        case 1:
            return new Integer(lot.quantity);

        case 2:
            // Mass is divided by 10f to keep one decimal place, so a lot mass of 125 displays as
            // 12.5.
            return new Float(lot.getMass()/10f);

        case 3:
            return new Integer(lot.getVolume());

        default:
            EconLog.logError("Unknown column requested [col=" + col +
                             ", row=" + row + "].");
            return "";
        }
    }

    // documentation inherited
    public boolean isCellEditable (int row, int column)
    {
        return false;
    }

    // documentation inherited
    public void setValueAt (Object value, int row, int column)
    {
        throw new UnsupportedOperationException();
    }

    // documentation inherited
    public void objectAvailable (DObject object)
    {
        // The object is assumed to be a StoreObject. The listener is added before the existing
        // lots are loaded.
        _store = (StoreObject)object;
        _store.addListener(this);
        EconLog.log("Got store object " + _store + ".");

        // initialize our table
        Iterator iter = _store.lots.entries();
        // Each existing lot is appended through addLot, firing one row-inserted event per lot.
        while (iter.hasNext()) {
            addLot((Lot)iter.next());
        }
    }

    // documentation inherited
    public void requestFailed (int oid, ObjectAccessException cause)
    {
        EconLog.logError("Zoiks! Couldn't subscribe to store object [oid=" +
                         oid + ", cause=" + cause + "].");
    }

    // documentation inherited
    public void entryAdded (EntryAddedEvent event)
    {
        // Events on any other set field of the store are ignored.
        if (event.getName().equals("lots")) {
            addLot((Lot)event.getEntry());
        }
    }

    // documentation inherited
    public void entryUpdated (EntryUpdatedEvent event)
    {
        if (event.getName().equals("lots")) {
            updateLot((Lot)event.getEntry());
        }
    }

    // documentation inherited
    public void entryRemoved (EntryRemovedEvent event)
    {
        if (event.getName().equals("lots")) {
            // The removed entry's key is cast to Lot and matched by indexOf, so it must compare
            // equal to the stored lot.
            removeLot((Lot)event.getKey());
        }
    }

    /**
     * Adds a new lot to the table and fires an event to our listeners.
     */
    protected void addLot (Lot lot)
    {
        _lots.add(lot);
        // The new lot is always the last row, so a third lot fires an insert for row 2.
        fireTableRowsInserted(_lots.size()-1, _lots.size()-1);
    }

    /**
     * Removes a lot from the table and fires an event to our listeners.
     */
    protected void removeLot (Lot lot)
    {
        int lidx = _lots.indexOf(lot);
        // A lot not in the list is logged and otherwise ignored, leaving the rows unchanged.
        if (lidx == -1) {
            EconLog.logError("Unknown lot removed [lot=" + lot + "]?");
        } else {
            _lots.remove(lidx);
            fireTableRowsDeleted(lidx, lidx);
        }
    }

    /**
     * Updates a lot in the table and fires an event to our listeners.
     */
    protected void updateLot (Lot lot)
    {
        int lidx = _lots.indexOf(lot);
        if (lidx == -1) {
            EconLog.logError("Unknown lot updated [lot=" + lot + "]?");
        } else {
            // Replaced in place, so row order and the indexes of the other lots stay the same.
            _lots.set(lidx, lot);
            fireTableRowsUpdated(lidx, lidx);
        }
    }

    protected YoClientContext _ctx;
    protected int _storeOid;
    protected SafeSubscriber _subscription;
    protected StoreObject _store;
    /**
     * Holds rows in the order lots arrived; cleared in stopSubscription.
     */
    protected ArrayList _lots = new ArrayList();

    /**
     * One header key per column; its length sets the column count.
     */
    protected static final String[] COLUMN_KEYS = {
        "h.commodity",
        "h.quantity",
        "h.mass",
        "h.volume",
    };
}
