package com.garrotia.yohoho.admin.status.client;

import com.samskivert.util.SortableArrayList;
import com.garrotia.presents.dobj.DSet;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.admin.AdminLog;
import com.garrotia.yohoho.admin.data.AdminStatusService;
import com.garrotia.yohoho.admin.status.data.StatusObject;
import com.garrotia.yohoho.swing.BackgroundPanel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.table.AbstractTableModel;

/**
 * Base class for the panels that display parts of the server status object.
 */
public class StatusPanel extends BackgroundPanel
    implements AdminStatusService
{
    /**
     * Construct a StatusPanel.
     */
    public StatusPanel (YoClientContext ctx, StatusObject stobj)
    {
        super(ctx, new BorderLayout(5, 5));
        // This gives a 5 pixel empty margin on every side, matching the 5 pixel gaps of the
        // layout.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // get the translator
        translator = context.getFontManager().a("client.admin");

        // stash our wares
        statusObject = stobj;
    }

    /** Our translatin' guy. */
    protected MessageBundle translator;

    /** The status distributed object. */
    protected StatusObject statusObject;

    /**
     * An extension of AbstractTableModel that implements the SetListener
     * interface and updates its contents with events from that listener.
     */
    protected abstract class StatusTableModel
        extends AbstractTableModel
        implements SetListener
    {
        /**
         * Construct a new StatusTableModel.
         */
        public StatusTableModel (String[] columnNames, String attributeName)
        {
            this.columnNames = columnNames;
            this.attributeName = attributeName;
        }

        /**
         * This reads the panel's statusObject; the stobj argument is never used. Call it once per
         * stopListening, because each call adds the listener again.
         */
        public void loadEntries (StatusObject stobj)
        {
            statusObject.addListener(this);

            // initialize our set, list and table, if appropriate
            try {
                // The named attribute must hold a DSet. Any failure, such as a wrong name or type,
                // is logged and leaves the table with no rows.
                entries = (DSet)statusObject.getAttribute(attributeName);
                sortedKeys.clear();
                Object[] elements = entries.toArray(null);
                for (int i = 0; i < elements.length; i++) {
                    DSet.Entry entry = (DSet.Entry)elements[i];
                    // Keys are kept sorted, so a row index is a position in sortedKeys and cells
                    // are looked up by key.
                    sortedKeys.insertSorted(entry.getKey());
                }
                fireTableDataChanged();
                updateSummary();
            } catch (Exception e) {
                AdminLog.logError(e);
            }
        }

        /**
         * This removes the listener but keeps the enclosing panel's statusObject, so that
         * loadEntries can register again when the panel is shown again.
         */
        public void stopListening ()
        {
            if (statusObject != null) {
                statusObject.removeListener(StatusTableModel.this);
            }
        }

        // documentation inherited
        public String getColumnName (int column)
        {
            // Column names are message keys, translated through the panel's bundle.
            return translator.c(columnNames[column]);
        }

        // documentation inherited
        public int getRowCount ()
        {
            return sortedKeys.size();
        }

        // documentation inherited
        public int getColumnCount ()
        {
            return columnNames.length;
        }

        // documentation inherited
        public Object getValueAt (int row, int column)
        {
            // A row maps to a key and the key maps to the live set entry, so cells always show the
            // current contents.
            Comparable key = (Comparable)sortedKeys.get(row);
            DSet.Entry entry = entries.get(key);
            return getCell(entry, column);
        }

        /**
         * Returns the cell object for the specified entry and column.
         */
        protected abstract Object getCell (DSet.Entry entry, int column);

        // documentation inherited
        public void entryAdded (EntryAddedEvent event)
        {
            String name = event.getName();
            // The status object carries several sets, and events for other sets are ignored.
            if (name.equals(attributeName)) {
                DSet.Entry entry = event.getEntry();
                Comparable key = entry.getKey();
                // insertSorted returns the position of the new row, which is exactly what the
                // table must be told.
                int index = sortedKeys.insertSorted(key);
                fireTableRowsInserted(index, index);
                updateSummary();
            }
        }

        // documentation inherited
        public void entryUpdated (EntryUpdatedEvent event)
        {
            String name = event.getName();
            if (name.equals(attributeName)) {
                DSet.Entry entry = event.getEntry();
                Comparable key = entry.getKey();
                // An update does not change the key, so the row keeps its place and only that row
                // is repainted.
                int index = sortedKeys.indexOf(key);
                fireTableRowsUpdated(index, index);
                updateSummary();
            }
        }

        // documentation inherited
        public void entryRemoved (EntryRemovedEvent event)
        {
            String name = event.getName();
            if (name.equals(attributeName)) {
                Comparable key = event.getKey();
                int index = sortedKeys.indexOf(key);
                // The key is removed before the event fires, so the table already sees the smaller
                // row count.
                sortedKeys.remove(index);
                fireTableRowsDeleted(index, index);
                updateSummary();
            }
        }

        /**
         * Updates any info that may need to be displayed in a summary field.
         */
        protected void updateSummary ()
        {
            // child class should implement this if necessary
        }

        /** Our column name array for usin' when showing table contents. */
        protected String[] columnNames;

        /** Our set attribute name. */
        protected String attributeName;

        /** The set whose entries are shown in the table. */
        protected DSet entries;

        /** The sorted keys of the set entries, one per table row. */
        protected SortableArrayList sortedKeys = new SortableArrayList();
    }
}
