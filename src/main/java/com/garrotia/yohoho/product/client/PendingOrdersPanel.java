package com.garrotia.yohoho.product.client;

import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Dimension;

/**
 * The player's own pending orders: the order table under the name the store panels use.
 */
public class PendingOrdersPanel extends OrderTablePanel
{
    public PendingOrdersPanel (
        YoClientContext ctx, OrderTableModel model, StatusPanel status, boolean receivable)
    {
        super(ctx, model, status, receivable);
        // a few rows: the store panel above takes the rest of the height
        _table.setPreferredScrollableViewportSize(
            new Dimension(450, 5 * _table.getRowHeight()));
    }
}
