/*
 * Shows a refinery's pending orders in a table, with a status bar underneath. The constructor asks
 * the production service for the orders asynchronously. The response callback either adds the
 * returned orders to the table model or shows the failure cause in the status bar.
 */
package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.presents.client.b3$2;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.product.client.OrderTableModel;
import com.garrotia.yohoho.product.client.OrderTablePanel;
import com.garrotia.yohoho.product.client.ProductionServiceAsync;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * Displays the pending orders for this refinery.
 */
public class PendingOrdersPanel extends BackgroundPanel
{
    public PendingOrdersPanel (YoClientContext ctx, ProductionServiceAsync psvc)
    {
        super(ctx, new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // create our status bar
        _status = new StatusPanel(ctx, "product.general");
        add(_status, BorderLayout.SOUTH);

        // create our pending order table
        _orders = new OrderTableModel(ctx);
        // The table panel shares _status, so its messages and the load error appear in the same
        // bar.
        OrderTablePanel popanel = new OrderTablePanel(ctx, _orders, _status, false);
        popanel.hideColumns(true, false);
        add(popanel, BorderLayout.CENTER);

        // load up the pending orders
        psvc.getPendingOrders(_ctx.getClient(), new b3$2() {
            public void requestProcessed (Object result) {
                // _orders is the model the table was built on, so adding here fills the table that
                // is already displayed.
                _orders.addOrders((PendingOrder[])result);
            }
            public void requestFailed (String cause) {
                // On failure the table stays empty and the cause is shown as an error.
                _status.showError(cause);
            }
        });

        UiFactory.applyPanelStyle(this);
    }

    protected short getActivity ()
    {
        return 13;
    }

    /** Model for our pending orders table. */
    protected OrderTableModel _orders;

    /** A panel for displaying status messages. */
    protected StatusPanel _status;
}
