package com.garrotia.yohoho.admin.status.client;

import com.samskivert.swing.TableSorter;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.admin.status.data.HarvestStatus;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.econ.data.Commodity;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JTable;

/**
 * Displays a presentation of the current harvest status on the system.
 */
public class HarvestStatusPanel extends StatusPanel
{
    /**
     * Construct a HarvestStatusPanel.
     */
    public HarvestStatusPanel (YoClientContext ctx, StatusObject stobj)
    {
        super(ctx, stobj);

        tableModel = new HarvestTableModel();
        table = TableSorter.createSortedTable(tableModel);
        add(new m2(table), BorderLayout.CENTER);
    }

    public void addNotify ()
    {
        super.addNotify();
        // The panel must still hold its status object here, because loadEntries uses it before its
        // try block.
        tableModel.loadEntries(statusObject);
    }

    public void removeNotify ()
    {
        tableModel.stopListening();
        super.removeNotify();
    }

    /**
     * The table model for the harvest information.
     */
    protected class HarvestTableModel extends StatusTableModel
    {
        /**
         * Construct a new HarvestTableModel
         */
        public HarvestTableModel ()
        {
            // "harvest" must name a set of HarvestStatus entries. This model keeps the empty
            // updateSummary, since the panel has no header.
            super(columnKeys, "harvest");
        }

        // documentation inherited
        public Class getColumnClass (int column)
        {
            // Keep these classes in step with getCell: columns 2 to 4 return Integer, Float and
            // Integer and get JTable's number renderers.
            switch(column) {
            case 0: // island
                return String.class;
            case 1: // commodity
                return String.class;
            case 2: // per diem
                return Integer.class;
            case 3: // harvest factor
                return Float.class;
            case 4: // on hand
                return Integer.class;
            default:
                return super.getColumnClass(column);
            }
        }

        // documentation inherited
        public Object getCell (DSet.Entry entry, int column)
        {
            HarvestStatus status = (HarvestStatus)entry;

            switch (column) {
            case 0: // island
                return status.island;
            case 1: // commodity
                // The commodity's localized name key is passed through the panel's translator.
                return translator.c(Commodity.localizedNameOf(status.commod));
            case 2: // per diem
                return new Integer(status.perDiem);
            case 3: // factor
                // The factor is boxed as a Float to match the Float declared for column 3.
                return new Float(status.harvestFactor);
            case 4: // on hand
                return new Integer(status.onhand);
            default:
                return "<error:" + column + ">";
            }
        }
    }

    /** Our status table. */
    protected JTable table;

    /** Our harvest table model. */
    protected HarvestTableModel tableModel;

    /** Our status table column names. */
    protected final static String[] columnKeys =
    {
        "m.harvest_island",
        "m.harvest_commod",
        "m.harvest_per_diem",
        "m.harvest_factor",
        "m.harvest_onhand"
    };
}
