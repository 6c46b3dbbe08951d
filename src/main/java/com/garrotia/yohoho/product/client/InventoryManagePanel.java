/*
 * Builds a store management view: a StorePanel for the given store and purse owner, an optional
 * pending-orders table, and one StatusPanel that both share for messages. When pending orders are
 * shown, the constructor asks the ProductionService for them with this panel as listener.
 * gotPendingOrders then adds the results to the order model behind the table. The static show
 * method pushes such a panel as closable, but only if the world panel can accept a push.
 */
package com.garrotia.yohoho.product.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.client.StorePanel;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.product.data.PendingOrder;
import com.garrotia.yohoho.product.data.ProductDataItem;
import com.garrotia.yohoho.product.ProductLog;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.BorderFactory;

public class InventoryManagePanel extends BackgroundPanel
    implements ProductDataItem, PendingOrdersListener
{
    /* Pushes a new InventoryManagePanel via the context's occupant director. */
    public static void show (YoClientContext ctx, 
        String title,
        int storeOid,
        PurseOwner owner, 
        String currencyCode,
        boolean allowWithdraw,
        boolean showPending)
    {
        // If the world panel refuses a push, the refusal is logged at debug level and no panel is
        // built.
        if (!ctx.getWorldPanel().canPush()) {
            ProductLog.logDebug("Unable to push inv mgmt panel.");
            return;
        }

        ctx.getWorldPanel().pushClosablePanel(title, new InventoryManagePanel(
            ctx, storeOid, owner, currencyCode, allowWithdraw, showPending));
    }

    public InventoryManagePanel (YoClientContext ctx, 
        int storeOid,
        PurseOwner owner, 
        String currencyCode,
        boolean allowWithdraw,
        boolean showPending)
    {
        super(ctx, new c8(c9.c, c9.c, 5, c9.f));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // This model backs the pending-orders table and receives the orders from gotPendingOrders.
        _orderModel = new OrderTableModel(ctx);

        _inventory = new StatusPanel(ctx, "product.general");

        add(new StorePanel(
            ctx,
            storeOid,
            owner,
            currencyCode,
            _inventory,
            allowWithdraw));

        if (showPending) {
            PendingOrdersPanel pendingPanel =
                new PendingOrdersPanel(
                    ctx, _orderModel, _inventory, true);
            pendingPanel.hideColumns(false, true);

            add(pendingPanel, c9.a);
        }

        add(_inventory, c9.a); // the two panels will split the difference in 
                              // the meat of the occupant panel.

        if (showPending) {
            // The request is sent after the panels are added, so results land in an order model
            // already bound to the table.
            ProductionService psvc =
            (ProductionService) ctx.getClient().b(ProductionService.class);
            psvc.getPendingOrders(ctx.getClient(), this);
        }

        UiFactory.init(this);
    }

    // the activity code for this panel
    protected short getActivity ()
    {
        return 12;
    }

    // from interface PendingOrdersListener
    public void gotPendingOrders (PendingOrder[] orders)
    {
        _orderModel.addOrders(orders);
    }

    // from interface PendingOrdersListener
    public void requestFailed (String cause)
    {
        // The failure is only logged, and the pending table stays empty.
        ProductLog.logDebug("Zoiks! Unable to download pending orders: " + cause);
    }

    protected OrderTableModel _orderModel;

    protected StatusPanel _inventory;
}
