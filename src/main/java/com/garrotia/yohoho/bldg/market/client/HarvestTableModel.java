/*
 * Swing table model that asks the harvest service for a market's harvest entries when it is built.
 * It shows one row per commodity, with columns for the commodity, daily production, target
 * percentage and resulting harvest amount. Only the percentage can be edited. Edits change the
 * HarvestData objects in place and flag their rows in a parallel modified array. sendUpdates later
 * gathers just the flagged rows into one update request. Until the fetch answers, the table has no
 * rows and sendUpdates does nothing; service failures appear as chat feedback.
 */
package com.garrotia.yohoho.bldg.market.client;

import com.garrotia.presents.client.InvocationService.ConfirmListener;
import com.garrotia.presents.client.InvocationService.ResultListener;
import com.garrotia.yohoho.bldg.market.MarketLog;
import com.garrotia.yohoho.bldg.market.data.HarvestData;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.table.AbstractTableModel;

/**
 * Handles the harvest data table.
 */
public class HarvestTableModel extends AbstractTableModel
{
    /**
     * Creates a harvest table model.
     */
    public HarvestTableModel (YoClientContext ctx, HarvestService service)
    {
        context = ctx;
        _service = service;

        // now go fetch our harvest data
        _service.getHarvestData(context.getClient(), new ResultListener() {
            public void requestProcessed (Object result) {
                // The result replaces the data and gets a fresh flag array of equal length; firing
                // data-changed makes the JTable re-read its row count and cells.
                _harvestData = (HarvestData[])result;
                _modified = new boolean[_harvestData.length];
                fireTableDataChanged();
            }
            public void requestFailed (String cause) {
                context.getChatDirector().displayFeedback("bldg.market", cause);
            }
        });
    }

    /**
     * Sends any modified harvest data to the server.
     */
    public void sendUpdates ()
    {
        // bail if we have no harvest data
        if (_harvestData == null) {
            return;
        }

        // count up the number of modified entries
        int modifiedCount = 0;
        // The first pass only counts flagged rows so that the update array can be sized exactly.
        for (int ii = 0; ii < _modified.length; ii++) {
            if (_modified[ii]) {
                modifiedCount++;
            }
        }

        // bail if no entries were modified
        if (modifiedCount == 0) {
            return;
        }

        // put the modified entries into a contiguous array
        HarvestData[] updates = new HarvestData[modifiedCount];
        // ii walks every row while uu advances only on flagged ones; e.g. flags {false, true,
        // true} copy rows 1 and 2 into updates[0] and updates[1].
        for (int ii = 0, uu = 0; ii < _modified.length; ii++) {
            if (_modified[ii]) {
                updates[uu++] = _harvestData[ii];
            }
        }

        // The outcome of the update is reported only as chat feedback in the bldg.market bundle.
        _service.updateHarvestData(context.getClient(), updates, new ConfirmListener() {
                public void requestProcessed () {
                    context.getChatDirector().
                        displayFeedback("bldg.market", "m.harvest_data_updated");
                }
                public void requestFailed (String cause) {
                    context.getChatDirector().displayFeedback("bldg.market", cause);
                }
            });
    }

    // documentation inherited
    public String getColumnName (int col)
    {
        // Column names are translation keys, resolved each time a header is drawn.
        return context.translate("bldg.market", _columnNames[col]);
    }

    // documentation inherited
    public Class getColumnClass (int columnIndex)
    {
        switch (columnIndex) {
        // Column 0 reports Commodity so a renderer registered for that class can draw it, and
        // every other column reports Integer; both Class objects are cached statically after the
        // first lookup.
        case 0: return (_commodityClass == null) ? (_commodityClass =
            classForName("com.garrotia.yohoho.econ.data.Commodity")) :
                         _commodityClass;
        default: return (_integerClass == null) ? (_integerClass =
            classForName("java.lang.Integer")) : _integerClass;
        }
    }

    // documentation inherited
    public int getRowCount ()
    {
        // Reports zero rows until the asynchronous fetch completes, so the table does not ask for
        // cells while the data is still null.
        return (_harvestData == null) ? 0 : _harvestData.length;
    }

    // documentation inherited
    public int getColumnCount ()
    {
        return _columnNames.length;
    }

    // documentation inherited
    public Object getValueAt (int row, int col)
    {
        // The row indexes the data array directly, so a row outside the fetched range throws.
        HarvestData data = _harvestData[row];

        switch (col) {
        case 0:return Commodity.byCode(data.type);
        case 1:return new Integer(data.produced);
        case 2:return new Integer(data.percent);
        // Integer division truncates: 7 produced at 50 percent shows 3.
        case 3:return new Integer((data.produced * data.percent) / 100);
        default:
            // An unexpected column is logged and shown as an empty string rather than throwing.
            MarketLog.log("Unknown column requested [col=" + col +
                          ", row=" + row + "].");
            return "";
        }
    }

    // documentation inherited
    public boolean isCellEditable (int row, int col)
    {
        // Must agree with the column check in setValueAt.
        return (col == 2);
    }

    // documentation inherited
    public void setValueAt (Object value, int row, int col)
    {
        if (col != 2) {
            throw new IllegalArgumentException("Refusing to update invalid column " +
                                               "'" + col + "'.");
        }

        HarvestData data = _harvestData[row];
        try {
            // String.valueOf accepts whatever the cell editor hands back. setPercent clamps the
            // value to 0 through 100, so 150 stores 100 and -5 stores 0.
            int percent = Integer.parseInt(String.valueOf(value));
            // The OR keeps a row flagged once it has changed, even when a later edit repeats the
            // stored value and setPercent returns false.
            _modified[row] = data.setPercent(percent) || _modified[row];
        } catch (NumberFormatException nfe) {
            // Non-numeric input leaves both the data and the flags untouched.
            context.getChatDirector().displayFeedback("bldg.market", "m.invalid_percent");
        }
    }

    /**
     * Client context used for service calls, translation and feedback; the listener callbacks also
     * read it.
     */
    protected YoClientContext context;

    /** Our harvest service. */
    protected HarvestService _service;

    /** The harvest data being managed. */
    protected HarvestData[] _harvestData;

    /** An array indicating which table rows were modified. */
    protected boolean[] _modified;

    /** Translatable column labels. */
    protected final static String[] _columnNames = {
        "h.commodity", "h.can_harvest", "h.target_pct", "h.will_harvest" };

    static Class classForName ( String className )
    {
        try { return Class.forName(className); }
        catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    private static Class _commodityClass;
    private static Class _integerClass;
}
