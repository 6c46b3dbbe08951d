package com.garrotia.yohoho.bldg.refine.client;

import com.garrotia.media.m2;
import com.garrotia.yohoho.bldg.refine.data.RefineryInvocationService;
import com.garrotia.yohoho.bldg.refine.data.RefinerySceneObject;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.econ.client.CommodityLabel;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Displays a table backed by the refinery's commodity model.
 */
public class EmployeeTablePanel extends BackgroundPanel
    implements RefineryInvocationService
{
    /**
     * Shows the refinery's commodity model in a single-selection table.
     */
    public EmployeeTablePanel (YoClientContext ctx, RefinerySceneObject sceneObj)
    {
        super(ctx, new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // create our table model
        model = new RefineryCommodityModel(ctx, sceneObj);

        // create the table that will display it
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new m2(table), BorderLayout.CENTER);

        // set up our row and column renderers
        CommodityLabel.installRenderers(ctx, table, true);
        table.setRowHeight(35);
        // Column 0 gets a wider preferred width than the default.
        table.getColumnModel().getColumn(0).setPreferredWidth(175);

        UiFactory.applyPanelStyle(this);
    }

    // documentation inherited
    protected short getActivity ()
    {
        return 12;
    }

    // documentation inherited
    public void addNotify ()
    {
        // The subscription starts before the superclass addNotify, so the model is live when the
        // table is realized.
        model.startSubscription();
        super.addNotify();
    }

    // documentation inherited
    public void removeNotify ()
    {
        // Order matters here. Ending an open edit pushes its value into the model before
        // saveChanges, and the subscription is stopped only after saving.
        super.removeNotify();

        // stop any edits in progress
        if (table.isEditing()) {
            // JTable has a cell editor whenever isEditing is true.
            table.getCellEditor().stopCellEditing();
        }

        // save any changes
        model.saveChanges();

        // stop our subscription
        model.stopSubscription();
    }

    protected RefineryCommodityModel model;
    protected JTable table;
}
