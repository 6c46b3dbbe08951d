package com.garrotia.yohoho.admin.status.client;

import com.samskivert.swing.TableSorter;
import com.samskivert.util.StringUtil;
import com.garrotia.media.m2;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.admin.status.data.PuzzleStatus;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.rating.util.RatingUtil;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Displays a presentation of all the active puzzles on the system.
 */
public class PuzzleStatusPanel extends StatusPanel
{
    /**
     * Construct a PuzzleStatusPanel.
     */
    public PuzzleStatusPanel (YoClientContext ctx, StatusObject stobj)
    {
        super(ctx, stobj);

        // The header shows the puzzle count; updateSummary sets it once entries load.
        add(headerLabel = new JLabel(""), BorderLayout.NORTH);

        // set up the table model and prepare the table
        tableModel = new PuzzleTableModel();
        table = TableSorter.createSortedTable(tableModel);
        add(new m2(table), BorderLayout.CENTER);
    }

    public void addNotify ()
    {
        super.addNotify();
        if (statusObject != null) {
            // The entries are reloaded each time the panel is shown, and removeNotify stops the
            // set events.
            tableModel.loadEntries(statusObject);
        }
    }

    public void removeNotify ()
    {
        tableModel.stopListening();
        super.removeNotify();
    }

    /**
     * The table model for the puzzle table.
     */
    public class PuzzleTableModel extends StatusTableModel
    {
        /**
         * Construct a new PuzzleTableModel
         */
        public PuzzleTableModel ()
        {
            // "puzzles" must name a set of PuzzleStatus entries, because getCell casts each entry
            // to that type.
            super(columnKeys, "puzzles");
        }

        // documentation inherited
        public Object getCell (DSet.Entry entry, int column)
        {
            PuzzleStatus status = (PuzzleStatus)entry;

            switch (column) {
            case 0: // ratingType
                return translator.c(
                        RatingUtil.getRatingDisplayName(status.ratingType));
            case 1: // players
                // For example, the players "a" and "b" are shown as "a, b".
                return StringUtil.join(status.players, ", ");
            default:
                // An unknown column shows a marker string instead of throwing.
                return "<error:" + column + ">";
            }
        }

        // documentation inherited
        protected void updateSummary ()
        {
            // update the summary field now that the count has been changed
            int pcount = statusObject.puzzles.size();
            // The count comes from the set size, so it follows adds and removes.
            headerLabel.setText(translator.a("m.puzzle_count",
                (Object)Integer.toString(pcount)));
        }
    }

    /** The little counter thingy. */
    protected JLabel headerLabel;

    /** Our status table. */
    protected JTable table;

    /** Our puzzle table model. */
    protected PuzzleTableModel tableModel;

    /** Our status table column names. */
    protected final static String[] columnKeys =
    {
        "m.puzzle_type",
        "m.puzzle_players"
    };
}
