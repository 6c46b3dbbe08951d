/*
 * Lists the vessels in the status object's vessels set as a sortable table, with a header that
 * reports three counts. The header is refreshed from two sources. One is the table model's
 * updateSummary after each load or set change. The other is an attribute listener that reacts to
 * changes of vesselCount. addNotify loads the rows and registers both listeners, and removeNotify
 * removes both. Both steps are skipped when the panel has no status object.
 */
package com.garrotia.yohoho.admin.status.client;

import com.samskivert.swing.TableSorter;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.AttributeChangeListener;
import com.garrotia.presents.dobj.AttributeChangedEvent;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.admin.status.data.VesselStatus;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Displays a table status of vessels in and out of town.
 */
public class VesselStatusPanel extends StatusPanel
{
    /**
     * Construct a VesselStatusPanel.
     */
    public VesselStatusPanel (YoClientContext ctx, StatusObject stobj)
    {
        super(ctx, stobj);

        // Empty until refreshCount runs after the first load.
        add(headerLabel = new JLabel(""), BorderLayout.NORTH);

        tableModel = new VesselTableModel();
        // The table is built through TableSorter over the model, which itself keeps rows in key
        // order.
        table = TableSorter.createSortedTable(tableModel);
        add(new m2(table), BorderLayout.CENTER);
    }

    public void addNotify ()
    {
        super.addNotify();
        if (statusObject != null) {
            // Loading first fills the header through updateSummary before the attribute listener
            // is added.
            tableModel.loadEntries(statusObject);
            statusObject.addListener(attributeListener);
        }
    }

    public void removeNotify ()
    {
        // stopListening checks for a null status object itself, so only the attribute listener
        // needs the guard here.
        tableModel.stopListening();
        if (statusObject != null) {
            statusObject.removeListener(attributeListener);
        }
        super.removeNotify();
    }

    /**
     * Updates the informative ship count text field.
     */
    protected void refreshCount ()
    {
        // Takes three arguments: the set's entry count, vesselCount and atSeaCount. For example,
        // 12 entries, vesselCount 40 and atSeaCount 7 pass "12", "40" and "7".
        headerLabel.setText(translator.a(
            "m.vessel_count",
            (Object)Integer.toString(statusObject.vessels.size()),
            (Object)Integer.toString(statusObject.vesselCount),
            (Object)Integer.toString(statusObject.atSeaCount)));
    }

    /** We refresh when these attributes change. */
    protected AttributeChangeListener attributeListener = new AttributeChangeListener() {
        public void attributeChanged (AttributeChangedEvent event) {
            String name = event.getName();
            // Only a vesselCount change refreshes here, so a change to atSeaCount alone appears at
            // the next refresh from either source.
            if (name.equals("vesselCount")) {
                refreshCount();
            }
        }
    };

    /** For the status table. */
    protected class VesselTableModel extends StatusTableModel
    {
        /**
         * Construct a new VesselTableModel.
         */
        public VesselTableModel ()
        {
            super(columnKeys, "vessels");
        }

        // documentation inherited
        public Class getColumnClass (int column)
        {
            // Column 2 is Integer to match the pirate count from getCell; other columns use
            // AbstractTableModel's Object class.
            if (column == 2) {
                return Integer.class;
            } else {
                return super.getColumnClass(column);
            }
        }

        // documentation inherited
        public Object getCell (DSet.Entry e, int column)
        {
            VesselStatus status = (VesselStatus)e;

            switch (column) {
            case 0: // class
                // Builds a sea.general key from the vessel class, so vclass 3 gives m.ves_3.
                return context.translate("sea.general", "m.ves_" + status.vclass);
            case 1: // name
                return status.name;
            case 2: // pirates
                return new Integer(status.pirates);
            case 3: // port.
                return status.port;
            default:
                // Not reached for the four declared columns, since the column count is
                // columnKeys.length.
                return "<error:" + column + ">";
            }
        }

        // documentation inherited
        protected void updateSummary ()
        {
            // Runs after each load and set change, so the entry count in the header follows the
            // rows.
            refreshCount();
        }
    }

    /** Table model for building the vessel table. */
    protected VesselTableModel tableModel;

    /** The little counter thingy. */
    protected JLabel headerLabel;

    /** Our status table. */
    protected JTable table;

    /** Status table column names. */
    protected final static String[] columnKeys =
    {
        "m.vessel_class",
        "m.vessel_name",
        "m.vessel_pirates",
        "m.vessel_last_port"
    };
}
