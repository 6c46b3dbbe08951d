package com.garrotia.yohoho.bldg.market.client;

import com.garrotia.media.m2;
import com.garrotia.yohoho.bldg.market.data.MarketSceneObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.client.CommodityLabel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Used to display and manage the harvest data of a market.
 */
public class HarvestPanel extends BackgroundPanel
{
    /**
     * Constructs a new harvest panel for the supplied market scene.
     */
    public HarvestPanel (YoClientContext ctx, MarketSceneObject msobj)
    {
        super (ctx, new BorderLayout());

        // create the table model
        _model = new HarvestTableModel(ctx, msobj.marketService);

        // create the table
        _table = new JTable(_model);
        CommodityLabel.installRenderers(ctx, _table, true);

        // make the rows a bit taller so that the icons don't run into
        // each other
        _table.setRowHeight(35);

        // set the first column to be of an appropriate preferred width
        TableColumn col = null;
        col = _table.getColumnModel().getColumn(0);
        col.setPreferredWidth(175);
        col = _table.getColumnModel().getColumn(1);
        col.setPreferredWidth(100);

        // add the listing to the main panel
        add(new m2(_table), BorderLayout.CENTER);

        // prepare ourselves for display
        UiFactory.applyPanelStyle(this);
    }

    // documentation inherited
    public void removeNotify ()
    {
        // In this code, edits reach the server only when the panel is removed.
        super.removeNotify();

        // make sure any pending edits are committed
        if (_table.isEditing()) {
            // Stopping the editor commits a half-typed percentage to the model, so it must run
            // before sendUpdates to be included.
            _table.getCellEditor().stopCellEditing();
        }

        // send any updates we may have
        _model.sendUpdates();
    }

    /** The table which displays the harvest data. */
    protected JTable _table;

    /** The model used to manage our table. */
    protected HarvestTableModel _model;
}
