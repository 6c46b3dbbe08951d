/*
 * Shows a store's lots in a read-only single-selection table backed by StoreTableModel, a mass and
 * volume totals line below, and a TransferPanel for money on the right. The model's subscription
 * follows the panel's display lifetime: addNotify starts it and removeNotify stops it. Every
 * change to the table model triggers updateTotals, so the totals line tracks lot additions,
 * updates and removals.
 */
package com.garrotia.yohoho.econ.client;

import com.garrotia.media.m2;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.data.StoreObject;
import com.garrotia.yohoho.money.client.TransferPanel;
import com.garrotia.yohoho.money.data.PurseOwner;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.swing.StatusPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

/**
 * Displays a panel to list and allow the transaction of commodities
 * stored in a {@link StoreObject}.
 */
public class StorePanel extends BackgroundPanel
{
    /**
     * No subscription is made here; the store is only fetched once the panel is added to a
     * displayed hierarchy through addNotify.
     */
    public StorePanel (YoClientContext ctx, int storeOid, PurseOwner owner,
                       String pname, StatusPanel statusPanel, boolean withdrawable)
    {
        super(ctx, new BorderLayout(5, 5));
        
        _model = new StoreTableModel(ctx, storeOid);
        _table = new JTable(_model);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new m2(_table), BorderLayout.CENTER);
        CommodityLabel.installRenderers(ctx, _table, true);
        _table.setRowHeight(35);

        // set up our table column sizes
        TableColumnModel tcm = _table.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(200);

        add(_totalLabel = UiFactory.econStore.createLabel("", 0), BorderLayout.SOUTH);

        _model.addTableModelListener(new TableModelListener() {
            public void tableChanged (TableModelEvent event) { updateTotals(); }
        });
        _totalLabel.setHorizontalAlignment(SwingUtilities.CENTER);

        // add our money transfer panel
        add(new TransferPanel(
                ctx, owner, pname, withdrawable, statusPanel), BorderLayout.EAST);
    }

    // documentation inherited
    public void addNotify ()
    {
        // Subscribing here means a panel that is built but never shown does not request the store
        // object.
        _model.startSubscription();
        super.addNotify();
    }

    // documentation inherited
    public void removeNotify ()
    {
        super.removeNotify();
        // Stopping empties the model and fires a change, which calls updateTotals; the store is
        // null by then, so the totals label keeps its last text.
        _model.stopSubscription();
    }

    /**
     * Called to updated the totals label after the store contents change.
     */
    protected void updateTotals ()
    {
        // Does nothing until the store object has arrived.
        StoreObject store = _model.getStore();
        if (store != null) {
            String msg = "m.total_cap";
            // Mass figures are divided by 10 with integer division, so a mass of 1234 shows as
            // 123; volume values are shown unscaled.
            String[] args = new String[] {
                "" + (store.computeCurrentMass()/10),
                "" + (store.massCapacity/10),
                "" + store.computeCurrentVolume(),
                "" + store.volumeCapacity,
            };
            msg = MessageBundle.b(msg, args);
            _totalLabel.setText(_ctx.translate("econ.store", msg));
        }
    }

    protected StoreTableModel _model;
    protected JTable _table;
    protected JLabel _totalLabel;
}
