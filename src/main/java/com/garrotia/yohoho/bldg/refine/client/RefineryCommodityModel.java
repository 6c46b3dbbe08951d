package com.garrotia.yohoho.bldg.refine.client;

import com.samskivert.util.ArrayIntSet;
import com.samskivert.util.SortableArrayList;
import com.samskivert.util.a7;
import com.garrotia.yohoho.bldg.refine.RefineryLog;
import com.garrotia.yohoho.bldg.refine.data.CommodityData;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.econ.client.StoreTableModel;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.econ.data.Lot;
import com.garrotia.yohoho.econ.util.CommodityFilters;
import com.garrotia.yohoho.product.data.Cookbook;
import com.garrotia.yohoho.product.data.Recipe;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;

/**
 * Makes commodity data available to the user interface.
 */
public class RefineryCommodityModel extends StoreTableModel
    implements CommodityDataListener
{
    /**
     * Rows are seeded from every commodity this refinery's recipes can consume, so a commodity
     * shows up even with no lot or saved data. The server's settings arrive later through
     * gotCommodityData.
     */
    public RefineryCommodityModel (
        YoClientContext ctx, RefinerySceneObject rsobj)
    {
        super(ctx, rsobj.storeOid);
        _sceneObject = rsobj;
        // The reply is merged by commodity type in updateRow, so seeding rows after sending this
        // request creates no duplicate rows.
        _sceneObject.refineryService.getCommodityData(
            _ctx.getClient(), this);

        // figure out whether or not we're looking at the market hall (and thus
        // need to hide the product price column)
        _isMarketHall = _sceneObject.type.equals("markethall");

        // populate our model with rows for each possible commodity that could be refined
        // into a product at this refinery
        Cookbook cb = ctx.getProductDirector().getCookbook();
        ArrayList recipes = cb.getRecipes(_sceneObject.type);
        ArrayIntSet commods = new ArrayIntSet();
        // A refinery type with no recipes gets no seeded rows.
        int rcount = (recipes == null) ? 0 : recipes.size();
        for (int ii = 0; ii < rcount; ii++) {
            Recipe recipe = (Recipe)recipes.get(ii);
            for (int cc = 0; cc < recipe.commods.length; cc++) {
                // commods is a set, so a commodity used by several recipes still gets only one
                // row.
                CommodityFilters.addMatchingCommodities(
                    commods, recipe.commods[cc].type);
            }
        }

        int ll = commods.size();
        for (int ii = 0; ii < ll; ii++) {
            CommodityData data = new CommodityData();
            data.type = (short)commods.get(ii);
            // Seeded data holds only the type. Because data is non-null, removeLot keeps these
            // rows when their lot goes away.
            updateRow(null, data);
        }
    }

    /**
     * Saves any changes made to the table and sends them to the
     * refinery service.
     */
    public void saveChanges ()
    {
        // Only rows with edits are sent. Each edited row's pending copy becomes its committed data
        // before it is sent, one request per row.
        int ll = _rows.size();
        for (int ii = 0; ii < ll; ii++) {
            CommodityRow o = (CommodityRow)_rows.get(ii);
            if (o.pending != null) {
                o.data = o.pending;
                o.pending = null;
                _sceneObject.refineryService.updateCommodityData(
                    _ctx.getClient(), o.data);
            }
        }
    }

    @Override // documentation inherited
    public void stopSubscription ()
    {
        super.stopSubscription();

        // clear out our scene object (we're finished with it)
        _sceneObject = null;
    }

    public String getColumnName (int col) {
        return _ctx.translate("bldg.refine", columnKeys[toModelColumn(col)]);
    }

    public int getRowCount () {
        return _rows.size();
    }

    public int getColumnCount () {
        // The market hall drops the product price column, so it shows one column fewer.
        return _isMarketHall ? columnKeys.length-1 : columnKeys.length;
    }

    /**
     * This uses the view index as given. Column 0 is the commodity and every other column is an
     * integer. Each Class is looked up once and then cached.
     */
    public Class getColumnClass (int columnIndex) {
        switch (columnIndex) {
        case 0: return
            _commodityClass == null? _commodityClass = classForName("com.garrotia.yohoho.econ.data.Commodity") : _commodityClass;
        default: return
            _integerClass == null? _integerClass = classForName("java.lang.Integer") : _integerClass;
        }
    }

    protected int toModelColumn (int column)
    {
        // In the market hall, view columns 4 and 5 map to model columns 5 and 6 (min and max
        // stock), skipping product price at 4. Columns 0 to 3 map unchanged.
        return (_isMarketHall && column > 3) ? (column + 1) : column;
    }

    public Object getValueAt (int row, int col)
    {
        col = toModelColumn(col);
        CommodityRow o = (CommodityRow)_rows.get(row);
        // A row with no lot shows 0 on hand. A row with no data shows 0 for the other columns.
        int value = 0;
        if (col == 0) {
            return Commodity.byCode(o.type());

        } else if (col == 1) {
            if (o.lot != null) {
                value = o.lot.quantity;
            }

        } else {
            // Uncommitted edits are shown in place of the committed values.
            CommodityData data = (o.pending == null) ? o.data : o.pending;
            if (data != null) {
                switch (col) {
                case 2: value = data.buyPrice; break;
                case 3: value = data.sellPrice; break;
                case 4: value = data.productPrice; break;
                case 5: value = data.lowMark; break;
                case 6: value = data.highMark; break;
                default:
                    RefineryLog.logWarning("Unknown column requested [col=" + col +
                                           ", row=" + row + "].");
                    break;
                }
            }
        }

        return new Integer(value);
    }

    public boolean isCellEditable (int row, int col) {
        // The commodity and on-hand columns are read-only. Every column from buy price onward can
        // be edited.
        return toModelColumn(col) >= 2;
    }

    public void setValueAt (Object value, int row, int col)
    {
        col = toModelColumn(col);
        // only the price columns and the low/high columns are editable
        if (col < 2) {
            throw new UnsupportedOperationException();
        }

        CommodityRow o = (CommodityRow)_rows.get(row);
        if (o.pending == null) {
            // The first edit works on a copy, so the committed data stays as it is until
            // saveChanges. A row with no data starts from the lot's type.
            o.pending = (o.data == null) ? new CommodityData(o.lot.type) :
                (CommodityData)o.data.clone();
        }

        // parse our column value
        short nvalue = 0;
        try {
            // Anything that is not a whole number from -32768 to 32767 is logged and dropped, and
            // the cell keeps its old value.
            nvalue = Short.parseShort(String.valueOf(value));

        } catch (NumberFormatException nfe) {
            RefineryLog.logWarning("Ignoring bogus value [row=" + row +
                                   ", col=" + col + ", value=" + value + "].");
            return;
        }

        switch (col) {
        case 2: o.pending.buyPrice = nvalue; break;
        case 3: o.pending.sellPrice = nvalue; break;
        case 4: o.pending.productPrice = nvalue; break;
        case 5:
            o.pending.lowMark = nvalue;
            // This keeps lowMark no greater than highMark. For example, setting low to 50 while
            // high is 30 raises high to 50.
            o.pending.highMark = (short)Math.max(o.pending.highMark, nvalue);
            break;
        case 6:
            o.pending.highMark = nvalue;
            // For example, setting high to 20 while low is 30 lowers low to 20.
            o.pending.lowMark = (short)Math.min(o.pending.lowMark, nvalue);
            break;
        default:
            RefineryLog.logWarning("Requested to update unknown column " +
                                   "[col=" + col + ", row=" + row + "].");
            break;
        }
    }

    protected void addLot (Lot lot)
    {
        updateRow(lot, null);
    }

    protected void removeLot (Lot lot)
    {
        CommodityRow o = findRowByType(lot.type);
        if (o != null) {
            int recidx = _rows.indexOf(o);
            // if the row has commodity data, keep it around, get rid of the lot
            if (o.data != null) {
                o.lot = null;
                fireTableRowsUpdated(recidx, recidx);

            } else {
                // otherwise the row has nothing left to show, so remove it
                _rows.remove(recidx);
                fireTableRowsDeleted(recidx, recidx);
            }

        } else {
            RefineryLog.logWarning("Requested to clear unknown lot " +
                                       "[lot=" + lot + ", have=" + _rows + "].");
        }
    }

    protected void updateLot (Lot lot)
    {
        updateRow(lot, null);
    }

    // documentation inherited from interface
    public void gotCommodityData (CommodityData[] data)
    {
        // put each commodity data object in a row
        for (int ii = 0; ii < data.length; ii++) {
            updateRow(null, data[ii]);
        }
    }

    // documentation inherited from interface
    public void requestFailed (String cause)
    {
        RefineryLog.logWarning("Zoiks! Failed to get commodity data " +
                               "[rsobj=" + ((_sceneObject == null) ? "null" :
                                            String.valueOf(_sceneObject.getOid())) +
                               ", reason=" + cause + "].");
    }

    /**
     * Creates or updates the row associated with the supplied
     * commodity lot or commodity data. One or the other, not both!
     */
    protected void updateRow (Lot lot, CommodityData data)
    {
        // if we might already know about a row with this commodity,
        // look it up; if not, we'll create a new row below
        int type = (lot == null) ? data.type : lot.type;
        CommodityRow o = findRowByType(type);

        // if we don't know about this commodity yet, create a row for it;
        // otherwise update the existing row
        if (o == null) {
            CommodityRow row = new CommodityRow();
            row.lot = lot;
            row.data = data;
            // Rows stay sorted by type. The index is read after insertion so the event reports
            // where the row actually landed.
            _rows.insertSorted(row);
            int recidx = _rows.indexOf(row);
            fireTableRowsInserted(recidx, recidx);

        } else {
            // A null argument leaves that part of an existing row untouched, so lot and data
            // updates never erase each other.
            if (lot != null) {
                o.lot = lot;
            }
            if (data != null){
                o.data = data;
            }
            int recidx = _rows.indexOf(o);
            fireTableRowsUpdated(recidx, recidx);
        }
    }

    /**
     * A linear scan, returning the first row whose type matches, or null.
     */
    protected CommodityRow findRowByType (int type)
    {
        int ll = _rows.size();
        for (int ii = 0; ii < ll; ii++) {
            CommodityRow o = (CommodityRow)_rows.get(ii);
            if (o.type() == type) {
                return o;
            }
        }
        return null;
    }

    /** A helper class for our comodity table. */
    protected static class CommodityRow
        implements Comparable
    {
        public Lot lot;
        public CommodityData data;
        public CommodityData pending; // only non-null when in editing process

        public short type ()
        {
            // Every row needs a lot or data. removeLot clears the lot only when data is present.
            return (lot == null) ? data.type : lot.type;
        }

        public int compareTo (Object other)
        {
            // Both types are shorts, so their difference cannot overflow an int.
            return type() - ((CommodityRow)other).type();
        }

        public boolean equals (Object other)
        {
            // Rows count as equal when their types match. This is what lets indexOf on _rows find
            // a row by type.
            return compareTo(other) == 0;
        }

        public String toString ()
        {
            return a7.b(this);
        }
    }

    /** Our refinery scene object. */
    protected RefinerySceneObject _sceneObject;

    /** Contains the rows of our commodity table. */
    protected SortableArrayList _rows = new SortableArrayList();

    /** True if we're in a market hall. */
    protected boolean _isMarketHall;

    protected static final String[] columnKeys = {
        "h.commodity", "h.on_hand", "h.buy_price", "h.sell_price",
        "h.product_price", "h.min_stock", "h.max_stock"
    };

    static Class _commodityClass, _integerClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers never handle a checked
     * exception.
     */
    static Class classForName (String x0) {
      try { return Class.forName(x0); }
      catch (ClassNotFoundException x1) {
        throw new NoClassDefFoundError(x1.getMessage()); }
    }
}
