/*
 * Lists the battles in the status object's battles set as a table, with a count above it. The
 * inner model loads rows from the set and calls refreshCount through updateSummary after each
 * load, add, update or removal, so the count tracks the table. addNotify loads the entries and
 * registers the model as a listener. removeNotify unregisters it.
 */
package com.garrotia.yohoho.admin.status.client;

import com.samskivert.util.StringUtil;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.admin.status.data.BattleStatus;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Displays a table status of battles.
 */
public class BattleStatusPanel extends StatusPanel
{
    /**
     * Construct a BattleStatusPanel.
     */
    public BattleStatusPanel (YoClientContext ctx, StatusObject stobj)
    {
        super(ctx, stobj);

        // Empty until refreshCount runs after the first load.
        add(headerLabel = new JLabel(""), BorderLayout.NORTH);

        tableModel = new BattleTableModel();
        // A plain JTable, so rows appear in the model's sorted key order.
        table = new JTable(tableModel);
        add(new m2(table), BorderLayout.CENTER);
    }

    public void addNotify ()
    {
        super.addNotify();
        tableModel.loadEntries(statusObject);
    }

    public void removeNotify ()
    {
        // Each loadEntries adds the listener again, so every addNotify needs this matching
        // removal.
        tableModel.stopListening();
        super.removeNotify();
    }

    /**
     * Updates the informative battle count text field.
     */
    protected void refreshCount ()
    {
        // The count is the set size; three battles pass "3" as the message argument.
        headerLabel.setText(translator.a(
            "m.battle_count", (Object)Integer.toString(statusObject.battles.size())));
    }

    /** For the status table. */
    protected class BattleTableModel extends StatusTableModel
    {
        /**
         * Construct a new BattleTableModel.
         */
        public BattleTableModel ()
        {
            super(columnKeys, "battles");
        }

        // documentation inherited
        public Class getColumnClass (int column)
        {
            // Only column 2 reports Integer; the others fall back to AbstractTableModel's Object.
            if (column == 2) {
                return Integer.class;
            } else {
                return super.getColumnClass(column);
            }
        }

        // documentation inherited
        public Object getCell (DSet.Entry e, int column)
        {
            BattleStatus status = (BattleStatus)e;

            switch (column) {
            case 0: // crews
                // Crews A and B show as "A vs. B".
                return StringUtil.join(status.crews, " vs. ");
            case 1: // vessels
                return StringUtil.join(status.vessels, " vs. ");
            case 2: // pirates
                return StringUtil.a(status.pirateCount);
            default:
                // Not reached for the three declared columns, since getColumnCount returns
                // columnKeys.length.
                return "<error:" + column + ">";
            }
        }

        // documentation inherited
        protected void updateSummary ()
        {
            refreshCount();
        }
    }

    /** Table model for building the battle table. */
    protected BattleTableModel tableModel;

    /** The little counter thingy. */
    protected JLabel headerLabel;

    /** Our status table. */
    protected JTable table;

    /** Status table column names. */
    protected final static String[] columnKeys =
    {
        "m.battle_crews",
        "m.battle_vessels",
        "m.battle_pirates"
    };
}
