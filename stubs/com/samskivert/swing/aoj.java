// Stand-in for the obfuscated samskivert TableSorter.
package com.samskivert.swing;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class aoj extends TableSorter
{
    /** A table over the model whose rows sort by a click on a column header. */
    public static JTable a (TableModel model) { return createSortedTable(model); }
}
