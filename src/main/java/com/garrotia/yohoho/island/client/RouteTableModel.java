package com.garrotia.yohoho.island.client;

import com.samskivert.util.HashIntMap;
import com.samskivert.util.CollectionUtil;
import com.garrotia.yohoho.island.IslandLog;
import com.garrotia.yohoho.sea.data.Route;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model used to display the routes in an archipelago.
 */
public class RouteTableModel extends AbstractTableModel
{
    /**
     * Initializes the table with the supplied island name and route information.
     */
    public void setIslandsAndRoutes (String[] names, int[] ids, Route[] routes)
    {
        // Both collections are emptied first, so a repeated call replaces the earlier data instead
        // of merging with it. Unlike addRoute and removeRoute, this method fires no table event.
        islandNames.clear();
        routes_.clear();

        // names and ids are parallel arrays, and ids must be at least as long as names. For
        // example, names {"A","B"} with ids {7,9} maps 7 to "A" and 9 to "B".
        int nn = names.length;
        for (int ii = 0; ii < nn; ii++) {
            islandNames.put(ids[ii], names[ii]);
        }
        CollectionUtil.addAll(routes_, routes);
    }

    /**
     * Adds a route.
     */
    public void addRoute (Route route)
    {
        // The index is the old size, taken before the add, so the insert event names the new last
        // row.
        int idx = routes_.size();
        routes_.add(route);
        fireTableRowsInserted(idx, idx);
    }

    /**
     * Gets the requested route information
     */
    public Route getRoute (int row)
    {
        return (Route)routes_.get(row);
    }

    /**
     * Removes the supplied route from the table.
     */
    public void removeRoute (Route route)
    {
        // The removed row's index is not worked out, so the whole table is reported as changed.
        // Matching depends on Route.equals.
        routes_.remove(route);
        fireTableDataChanged();
    }

    // documentation inherited
    public String getColumnName (int column)
    {
        return columnNames[column];
    }

    // documentation inherited
    public int getRowCount ()
    {
        return routes_.size();
    }

    // documentation inherited
    public int getColumnCount ()
    {
        return columnNames.length;
    }

    // documentation inherited
    public Class getColumnClass (int columnIndex)
    {
        // Columns 0 and 1 hold island names and the rest hold Integer values, matching getValueAt.
        switch (columnIndex) {
        case 0: case 1:
            // Each class is looked up once and then cached in a static field.
            return stringClass == null ?
                (stringClass = classForName("java.lang.String")) : stringClass;
        default:
            return integerClass == null ?
                (integerClass = classForName("java.lang.Integer")) : integerClass;
        }
    }

    // documentation inherited
    public Object getValueAt (int rowIndex, int columnIndex)
    {
        Route info = (Route)routes_.get(rowIndex);
        switch (columnIndex) {
        case 0:
            // An island ID with no entry in islandNames gives a null cell.
            return islandNames.get(info.islandOne);
        case 1:
            return islandNames.get(info.islandTwo);
        case 2:
            return new Integer(info.difficulty);
        case 3:
            return new Integer(info.density);
        default:
            // An unknown column is logged and shown as empty text instead of throwing.
            IslandLog.warning("Unknown column requested: " + columnIndex);
            return "";
        }
    }

    // documentation inherited
    public boolean isCellEditable (int rowIndex, int columnIndex)
    {
        return false;
    }

    // documentation inherited
    public void setValueAt (Object aValue, int rowIndex, int columnIndex)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so callers need no try block.
     */
    static Class classForName (String dotPath)
    {
        try {
            return Class.forName(dotPath);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** We remap island IDs to names. */
    protected HashIntMap islandNames = new HashIntMap();

    /** Contains information on our routes. */
    protected ArrayList routes_ = new ArrayList();

    /** The names of our table columns. */
    protected static final String[] columnNames = {
        "island 1", "island 2", "difficulty", "density"
    };

    static Class stringClass;
    static Class integerClass;
}
