package com.garrotia.yohoho.swing;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Breaks a vertical list of components into two columns as necessary
 * based on the desired heights of each component.
 */
public class ColumnsPanel extends JPanel
{
    /**
     * Construct a columns panel, splitting the supplied children into
     * two columns if they are too tall to fit.
     */
    public ColumnsPanel (Collection children, int desiredHeight, int columnGap, int rowGap)
    {
        // compute the heights of all the children
        int ccount = children.size();
        int theight = 0;
        int heights[] = new int[ccount];

        int index = 0;
        // Every child must be a JComponent; preferred heights are read once here and reused for
        // the split.
        for (Iterator iter = children.iterator(); iter.hasNext(); index++) {
            heights[index] = ((JComponent) iter.next()).getPreferredSize().height;
            theight += heights[index];
        }

        // create a row layout just in case we don't need to do a double
        // column
        c8 rowLayout = new c8(
            c9.b, c9.d, rowGap, c9.i);

        // Needed height counts one rowGap between each pair of children: three 20px children with
        // rowGap 5 need 70px. An empty collection needs -rowGap, so it normally takes this branch
        // and adds nothing.
        if (theight + (ccount-1) * rowGap <= desiredHeight) {
            setLayout(rowLayout);
            for (Iterator iter = children.iterator(); iter.hasNext(); ) {
                add((JComponent) iter.next());
            }
            return;
        }

        // configure us with a horizontal layout
        c9 columnLayout = new db();
        columnLayout.a(columnGap);
        columnLayout.b(c9.i);
        setLayout(columnLayout);

        // figure out where to divide the children ino two columns
        int col1 = 0, col2 = 0;
        int swing = 0;
        int swingidx = -1;

        for (int ii = 0; ii < ccount; ii++) {
            // The first child always goes to column one, even if it alone passes half the total.
            // The first later child that would bring column one to half becomes the swing child,
            // and everything after it goes to column two. With a single child no swing child is
            // chosen.
            if (swingidx == -1) {
                // if we haven't decided where to put the children, keep
                // adding children to column 1
                if (ii != 0 && col1 + heights[ii] >= theight/2) {
                    // now we need to choose whether this child goes in
                    // column one or column two! YIKES!
                    swing = heights[ii];
                    swingidx = ii;
                } else {
                    // Both column sums carry one trailing rowGap per child.
                    col1 += heights[ii] + rowGap;
                }

            } else {
                // after column one exceeds half the height, just add all
                // children to column 2
                col2 += heights[ii] + rowGap;
            }
        }

        // see how close swinging the current element would put our two
        // columns to equality
        int c1diff = Math.abs(col1 + swing - (col2 - rowGap));
        int c2diff = Math.abs(col2 + swing - (col1 - rowGap));

        // now add all children to the two panels
        JPanel panel = null;
        int childIndex = 0;
        for (Iterator iter = children.iterator(); iter.hasNext(); childIndex++) {
            JComponent child = (JComponent) iter.next();

            // A tie sends the swing child to column two. When swingidx stays -1, every child lands
            // in one panel.
            if ((childIndex != swingidx) || (c1diff >= c2diff)) {
                if (childIndex == swingidx) {
                    // the swing child starts the second column
                    panel = null;
                }
                if (panel == null) {
                    // create a new panel on the right a la wordstar
                    panel = new JPanel(rowLayout);
                    panel.setOpaque(false);
                    add(panel);
                }
                panel.add(child);

            } else {
                // panel is non-null here because the swing child never has index 0; clearing it
                // makes the next child open the second column.
                panel.add(child);
                panel = null;
            }
        }
    }
}
