package com.garrotia.yohoho.product.client;

import com.garrotia.util.a8;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of pending orders: product, quantity, orderer, refinery and remaining labor.
 */
public class OrderTableModel extends AbstractTableModel
{
    /** The column indices. */
    public static final int PRODUCT = 0, QUANTITY = 1, ORDERER = 2, REFINERY = 3, REMAINING = 4;

    public OrderTableModel (YoClientContext ctx)
    {
        _ctx = ctx;
        _msgs = ctx.getMessageManager().a("product.general");
    }

    /**
     * Adds the supplied orders (a null array adds none), replacing any row with the same order id.
     */
    public void addOrders (PendingOrder[] orders)
    {
        for (int ii = 0; orders != null && ii < orders.length; ii++) {
            removeOrder(orders[ii].orderId);
            _orders.add(orders[ii]);
        }
        fireTableDataChanged();
    }

    /**
     * Removes the order with the supplied id, returning false if there is none.
     */
    public boolean removeOrder (int orderId)
    {
        for (int ii = 0; ii < _orders.size(); ii++) {
            if (getOrder(ii).orderId == orderId) {
                _orders.remove(ii);
                fireTableRowsDeleted(ii, ii);
                return true;
            }
        }
        return false;
    }

    /** Returns the order shown in the given row. */
    public PendingOrder getOrder (int row)
    {
        return (PendingOrder)_orders.get(row);
    }

    // documentation inherited
    public int getRowCount ()
    {
        return _orders.size();
    }

    // documentation inherited
    public int getColumnCount ()
    {
        return COLUMNS.length;
    }

    // documentation inherited
    public String getColumnName (int column)
    {
        return _msgs.b(COLUMNS[column]);
    }

    // documentation inherited
    public Object getValueAt (int row, int column)
    {
        PendingOrder order = getOrder(row);
        switch (column) {
        case PRODUCT: return _ctx.translate("product.recipes", "m." + order.type);
        case QUANTITY: return new Integer(order.quantity);
        case ORDERER: return order.orderer;
        case REFINERY: return order.refinery;
        default: return order.getRemaining(_msgs);
        }
    }

    protected YoClientContext _ctx;
    protected a8 _msgs;
    protected ArrayList _orders = new ArrayList();

    /** The message keys of the column headers. */
    protected static final String[] COLUMNS = {
        "m.col_product", "m.col_quantity", "m.col_orderer", "m.col_refinery", "m.col_remaining"
    };
}
